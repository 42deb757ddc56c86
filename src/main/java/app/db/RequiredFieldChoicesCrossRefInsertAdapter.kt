/*
 * Writes one link row pairing a required field id with a required field choice id; INSERT OR
 * REPLACE makes a repeated pair overwrite the existing row rather than abort.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.RequiredFieldChoicesCrossRefEntity

public class RequiredFieldChoicesCrossRefInsertAdapter :
    EntityInsertAdapter<RequiredFieldChoicesCrossRefEntity>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RequiredFieldChoicesCrossRef` (`required_field_id`,`required_field_choice_id`) VALUES (?,?)"

  public override fun bind(statement: SQLiteStatement, entity: RequiredFieldChoicesCrossRefEntity) {
    statement.bindLong(1, entity.requiredFieldId.toLong())
    statement.bindLong(2, entity.requiredFieldChoiceId.toLong())
  }
}
