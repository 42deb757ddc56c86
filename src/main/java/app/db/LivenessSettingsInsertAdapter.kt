/*
 * Writes a LivenessSettings2 entity into the LivenessSettings table, replacing any row that
 * conflicts with it.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.LivenessSettings2

class LivenessSettingsInsertAdapter :
    EntityInsertAdapter<LivenessSettings2>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `LivenessSettings`" +
                " (`transaction_id`,`enabled`,`algorithm`)" +
                " VALUES (?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: LivenessSettings2
    ) {
        statement.bindText(
            index = 1,
            value = entity.transactionId
        )
        // enabled is stored as 1L for true and 0L for false, the same encoding the update adapter
        // uses for this table.
        statement.bindLong(
            index = 2,
            value = if (entity.enabled) 1L else 0L
        )
        statement.bindText(
            index = 3,
            value = entity.algorithm
        )
    }
}
