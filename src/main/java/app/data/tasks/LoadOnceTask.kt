/*
 * Fills the holder's currentSession from the transaction context DAO.
 */
package app.data.tasks

class LoadOnceTask(
    private val holder: TransactionRepository,
) {
    suspend fun invoke() {
        // Loads the transaction context only when nothing is cached yet.
        if (holder.currentSession.get() == null) {
            holder.currentSession.set(holder.database.transactionContextDao().getTransactionContext())
        }
    }
}
