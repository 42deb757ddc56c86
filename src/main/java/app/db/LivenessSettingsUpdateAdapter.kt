/*
 * Binds a LivenessSettings2 entity to an UPDATE that rewrites the row whose transaction_id
 * matches, storing enabled as 1 or 0.
 */
package app.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.LivenessSettings2

class LivenessSettingsUpdateAdapter :
    EntityDeleteOrUpdateAdapter<LivenessSettings2>() {
    override fun createQuery(): String =
        "UPDATE OR ABORT `LivenessSettings` SET `transaction_id` = ?," +
                "`enabled` = ?,`algorithm` = ? WHERE" +
                " `transaction_id` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: LivenessSettings2
    ) {
        statement.bindText(
            index = 1,
            value = entity.transactionId
        )
        statement.bindLong(
            index = 2,
            value = if (entity.enabled) 1L else 0L
        )
        statement.bindText(
            index = 3,
            value = entity.algorithm
        )
        // transaction_id is bound twice: index 1 sets the column to its own value, and index 4
        // selects the row in the WHERE clause. An entity with no matching row changes nothing.
        statement.bindText(
            index = 4,
            value = entity.transactionId
        )
    }
}
