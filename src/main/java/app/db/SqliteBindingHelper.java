/*
 * Binds SQL NULL to four parameter positions of one prepared SQLite statement, in the order given;
 * the indexes pass straight through unchecked.
 */
package app.db;

import androidx.sqlite.SQLiteStatement;

public abstract class SqliteBindingHelper {
    public static void bindNullParams(SQLiteStatement statement, int firstIndex, int secondIndex, int thirdIndex, int fourthIndex) {
        statement.bindNull(firstIndex);
        statement.bindNull(secondIndex);
        statement.bindNull(thirdIndex);
        statement.bindNull(fourthIndex);
    }
}
