/*
 * Writes a TransactionInfo entity into the TransactionInfo table, replacing any existing row that
 * conflicts with it; all six columns are bound as text.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.TransactionInfo

class TransactionInfoInsertAdapter :
    EntityInsertAdapter<TransactionInfo>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `TransactionInfo`" +
                " (`id`,`client_identifier`,`device_id`," +
                "`locale`,`access_token`,`refresh_token`)" +
                " VALUES (?,?,?,?,?,?)"

    /**
     * Each bind index is the position of its column and placeholder in createQuery, so adding or
     * reordering a column means changing both lists together. Here index 1 is id and index 6 is
     * refresh_token.
     */
    override fun bind(
        statement: SQLiteStatement,
        entity: TransactionInfo
    ) {
        statement.bindText(
            index = 1,
            value = entity.id
        )
        statement.bindText(
            index = 2,
            value = entity.clientIdentifier
        )
        statement.bindText(
            index = 3,
            value = entity.deviceId
        )
        statement.bindText(
            index = 4,
            value = entity.locale
        )
        statement.bindText(
            index = 5,
            value = entity.accessToken
        )
        statement.bindText(
            index = 6,
            value = entity.refreshToken
        )
    }
}
