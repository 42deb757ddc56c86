/*
 * Inserts an Address with INSERT OR ABORT; nullif(?, 0) stores an id of 0 as NULL, so SQLite
 * assigns the row id.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Address

public class AddressInsertAdapter : EntityInsertAdapter<Address>() {
  public override fun createQuery(): String =
      "INSERT OR ABORT INTO `Address` (`id`,`identity_id`,`address`,`city`,`state`,`postal_code`,`country_code`) VALUES (nullif(?, 0),?,?,?,?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: Address) {
    statement.bindLong(1, entity.id.toLong())
    statement.bindText(2, entity.identityId)
    statement.bindText(3, entity.address)
    statement.bindText(4, entity.city)
    statement.bindText(5, entity.state)
    statement.bindText(6, entity.postalCode)
    statement.bindText(7, entity.countryCode)
  }
}
