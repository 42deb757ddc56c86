/*
 * Writes one link row pairing a required field with an option; both columns are bound from Int
 * ids, and because the insert replaces on conflict, re-linking an existing pair does not fail.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.RequiredFieldOptionsCrossRefEntity

public class RequiredFieldOptionsCrossRefInsertAdapter :
    EntityInsertAdapter<RequiredFieldOptionsCrossRefEntity>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RequiredFieldOptionsCrossRef` (`required_field_id`,`option_id`) VALUES (?,?)"

  public override fun bind(statement: SQLiteStatement, entity: RequiredFieldOptionsCrossRefEntity) {
    statement.bindLong(1, entity.requiredFieldId.toLong())
    statement.bindLong(2, entity.optionId.toLong())
  }
}
