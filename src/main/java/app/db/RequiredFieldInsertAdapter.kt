/*
 * Maps a RequiredField entity onto one row of the RequiredField table for Room's insert path. Room
 * prepares the statement from createQuery and then calls bind for each entity. The twelve
 * placeholders and the twelve bind indices must therefore stay in the same order, and adding a
 * column means updating both.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.RequiredField2

public class RequiredFieldInsertAdapter : EntityInsertAdapter<RequiredField2>() {
  /**
   * INSERT OR REPLACE means a row whose primary or unique key collides with an existing one
   * replaces it instead of failing, so saving the same field twice leaves a single row.
   */
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `RequiredField` (`required_field_id`,`transaction_id`,`created`,`updated`,`is_active`,`name`,`data_type`,`regex`,`keypad`,`label`,`description`,`language_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Only requiredFieldId and transactionId are bound unconditionally; every other property is
   * nullable and binds SQL NULL when absent rather than an empty value.
   */
  public override fun bind(statement: SQLiteStatement, entity: RequiredField2) {
    statement.bindLong(1, entity.requiredFieldId.toLong())
    statement.bindText(2, entity.transactionId)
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
    // The nullable Boolean becomes a three-state integer column: true binds 1, false binds 0, and
    // null stays NULL.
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
