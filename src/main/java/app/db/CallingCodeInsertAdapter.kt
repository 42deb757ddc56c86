/*
 * Binds a CallingCode2 to the CallingCode table with INSERT OR REPLACE.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.CallingCode2

public class CallingCodeInsertAdapter : EntityInsertAdapter<CallingCode2>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `CallingCode` (`transaction_id`,`name`,`code`) VALUES (?,?,?)"

  public override fun bind(statement: SQLiteStatement, entity: CallingCode2) {
    statement.bindText(1, entity.transactionId)
    statement.bindText(2, entity.name)
    // transactionId and name are always bound as text, while a null code is stored as NULL, not as
    // an empty string.
    val _tmpCode: String? = entity.code
    if (_tmpCode == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpCode)
    }
  }
}
