/*
 * Inserts LivenessActionAttempt rows through Room, binding the attempt id, document id, action and
 * an optional validity flag to the four placeholders in order.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.LivenessActionAttempt

class LivenessActionAttemptInsertAdapter : EntityInsertAdapter<LivenessActionAttempt>() {
    /**
     * nullif stores a livenessActionAttemptId of 0 as NULL.
     */
    override fun createQuery() = "INSERT OR ABORT INTO `LivenessActionAttempt` (`liveness_action_attempt_id`,`document_id`,`action`,`is_valid`) VALUES (nullif(?, 0),?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: LivenessActionAttempt,
    ) {
        statement.bindLong(1, entity.livenessActionAttemptId.toLong())
        statement.bindText(2, entity.documentId)
        statement.bindText(3, entity.action)
        // SQLite has no boolean type, so isValid becomes 1 for true, 0 for false and NULL when
        // absent.
        val _tmp: Int? = entity.isValid?.let { if (it) 1 else 0 }
        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmp.toLong())
        }
    }
}
