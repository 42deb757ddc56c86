/*
 * Binds a RequiredFieldChoices entity to one row of the RequiredFieldChoices table for Room's
 * insert path. The column list follows the RequiredField table, except that the first two columns
 * hold the choice id and a numeric required_field_id that ties each choice to its parent field.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.RequiredFieldChoices

public class RequiredFieldChoiceInsertAdapter : EntityInsertAdapter<RequiredFieldChoices>() {
  /**
   * INSERT OR REPLACE swaps out a row with a colliding key, so re-saving a choice replaces the
   * stored one instead of raising a constraint error.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RequiredFieldChoices` (`required_field_choice_id`,`required_field_id`,`created`,`updated`,`is_active`,`name`,`data_type`,`regex`,`keypad`,`label`,`description`,`language_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Placeholders are numbered from 1 and must follow the column order in createQuery; the
   * properties from created onward are nullable and bind NULL when missing.
   */
  public override fun bind(statement: SQLiteStatement, entity: RequiredFieldChoices) {
    statement.bindLong(1, entity.requiredFieldChoicesId.toLong())
    statement.bindLong(2, entity.requiredFieldId.toLong())
    val _tmpCreated: String? = entity.created
    if (_tmpCreated == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpCreated)
    }
    val _tmpUpdated: String? = entity.updated
    if (_tmpUpdated == null) {
      statement.bindNull(4)
    } else {
      statement.bindText(4, _tmpUpdated)
    }
    val _tmpIsActive: Boolean? = entity.isActive
    // isActive maps to 1 for true, 0 for false and NULL when unknown, so a choice with isActive =
    // false stores 0 in is_active.
    val _tmp: Int? = if (_tmpIsActive == null) null else (if (_tmpIsActive) 1 else 0)
    if (_tmp == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmp.toLong())
    }
    val _tmpName: String? = entity.name
    if (_tmpName == null) {
      statement.bindNull(6)
    } else {
      statement.bindText(6, _tmpName)
    }
    val _tmpDataType: String? = entity.dataType
    if (_tmpDataType == null) {
      statement.bindNull(7)
    } else {
      statement.bindText(7, _tmpDataType)
    }
    val _tmpRegex: String? = entity.regex
    if (_tmpRegex == null) {
      statement.bindNull(8)
    } else {
      statement.bindText(8, _tmpRegex)
    }
    val _tmpKeypad: String? = entity.keypad
    if (_tmpKeypad == null) {
      statement.bindNull(9)
    } else {
      statement.bindText(9, _tmpKeypad)
    }
    val _tmpLabel: String? = entity.label
    if (_tmpLabel == null) {
      statement.bindNull(10)
    } else {
      statement.bindText(10, _tmpLabel)
    }
    val _tmpDescription: String? = entity.description
    if (_tmpDescription == null) {
      statement.bindNull(11)
    } else {
      statement.bindText(11, _tmpDescription)
    }
    val _tmpLanguageCode: String? = entity.languageCode
    if (_tmpLanguageCode == null) {
      statement.bindNull(12)
    } else {
      statement.bindText(12, _tmpLanguageCode)
    }
  }
}
