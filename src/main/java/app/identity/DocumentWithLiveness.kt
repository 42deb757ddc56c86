package app.identity

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * Document with all its LivenessActionAttempts.
 */
data class DocumentWithLiveness(
	@Embedded val document: Document,
	@Relation(
		parentColumn = "documentId",
		entityColumn = "livenessActionAttemptId",
		associateBy  = Junction(
			value       = DocumentLivenessCrossRef::class,
			parentColumn = "documentId",
			entityColumn = "livenessActionAttemptId"
		)
	)
	val livenessActionAttempt: List<LivenessActionAttempt>?
)
