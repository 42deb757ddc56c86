/*
 * Binds a RequiredFieldOption to one row of the RequiredFieldOption table, using INSERT OR REPLACE
 * so that a row with a colliding key is overwritten.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.RequiredFieldOption

public class RequiredFieldOptionInsertAdapter : EntityInsertAdapter<RequiredFieldOption>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RequiredFieldOption` (`option_id`,`required_field_id`,`created`,`updated`,`is_active`,`key`,`position`,`label`,`language_code`) VALUES (?,?,?,?,?,?,?,?,?)"

  /**
   * Every property is bound directly with no null branch; isActive is stored as 1 or 0, and
   * position is widened to a long.
   */
  public override fun bind(statement: SQLiteStatement, entity: RequiredFieldOption) {
    statement.bindLong(1, entity.optionId.toLong())
    statement.bindLong(2, entity.requiredFieldId.toLong())
    statement.bindText(3, entity.created)
    statement.bindText(4, entity.updated)
    statement.bindLong(5, if (entity.isActive) 1L else 0L)
    statement.bindText(6, entity.key)
    statement.bindLong(7, entity.position.toLong())
    statement.bindText(8, entity.label)
    statement.bindText(9, entity.languageCode)
  }
}
