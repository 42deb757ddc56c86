/*
 * Inserts a DocumentLivenessCrossRef row that links a document id to a liveness attempt id, with
 * both values bound as given and no nullif, so an id of 0 is stored as 0.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.DocumentLivenessCrossRef

class DocumentLivenessCrossRefInsertAdapter : EntityInsertAdapter<DocumentLivenessCrossRef>() {
    /**
     * A duplicate key or other constraint violation aborts the insert.
     */
    override fun createQuery() = "INSERT OR ABORT INTO `DocumentLivenessCrossRef` (`document_id`,`liveness_action_attempt_id`) VALUES (?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: DocumentLivenessCrossRef,
    ) {
        statement.bindText(1, entity.documentId)
        statement.bindLong(2, entity.livenessActionAttemptId.toLong())
    }
}
