/*
 * Inserts an Email with INSERT OR ABORT; nullif(?, 0) stores a zero id as NULL instead of 0.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Email

public class EmailInsertAdapter : EntityInsertAdapter<Email>() {
  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `Email` (`id`,`identity_id`,`email`) VALUES (nullif(?, 0),?,?)"

  public override fun bind(statement: SQLiteStatement, entity: Email) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.identityId)
    statement.bindText(3, entity.email)
  }
}
