/*
 * Empties every table of the holder's database in one suspending call, and forgets the cached
 * session that came from them.
 */
package app.data.tasks

class ClearAllTablesTask(
    private val holder: TransactionRepository,
) {
    suspend fun invoke() {
        holder.database.clearAllTables()
        holder.clearCurrent()
    }
}
