/*
 * Inserts a PhoneNumber with INSERT OR ABORT; nullif(?, 0) turns a bound id of 0 into NULL, so an
 * entity with id 0 is written with a NULL id rather than 0.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.PhoneNumber

public class PhoneNumberInsertAdapter : EntityInsertAdapter<PhoneNumber>() {
  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `PhoneNumber` (`id`,`identity_id`,`phone_number`) VALUES (nullif(?, 0),?,?)"

  public override fun bind(statement: SQLiteStatement, entity: PhoneNumber) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.identityId)
    statement.bindText(3, entity.phoneNumber)
  }
}
