/*
 * Updates the TransactionInfo row matched by id, overwriting all six columns from the entity with
 * UPDATE OR ABORT.
 */
package app.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.TransactionInfo

public class TransactionInfoUpdateAdapter : EntityDeleteOrUpdateAdapter<TransactionInfo>() {
  public override fun createQuery(): String =
      "UPDATE OR ABORT `TransactionInfo` SET `id` = ?,`client_identifier` = ?,`device_id` = ?,`locale` = ?,`access_token` = ?,`refresh_token` = ? WHERE `id` = ?"

  public override fun bind(statement: SQLiteStatement, entity: TransactionInfo) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.clientIdentifier)
    statement.bindText(3, entity.deviceId)
    statement.bindText(4, entity.locale)
    statement.bindText(5, entity.accessToken)
    statement.bindText(6, entity.refreshToken)
    // The last placeholder is the WHERE key, so id is bound twice: the row is found by the
    // entity's current id, and a row whose id differs is left untouched.
    statement.bindText(7, entity.id)
  }
}
