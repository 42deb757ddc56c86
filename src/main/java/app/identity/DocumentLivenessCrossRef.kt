/*
 * A Room join entity that links a document to its liveness attempts. Its composite key rejects
 * duplicate pairs.
 */
package app.identity

import androidx.room.Entity

/**
 * Join table for Document ↔ LivenessActionAttempt.
 */
@Entity(
	tableName   = "DocumentLivenessCrossRef",
	primaryKeys = ["documentId", "livenessActionAttemptId"]
)
data class DocumentLivenessCrossRef(
	val documentId: String,
	val livenessActionAttemptId: Int
)
