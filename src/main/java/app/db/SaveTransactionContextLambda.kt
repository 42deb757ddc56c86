/*
 * Wraps one pending save so a caller can run it later as a suspend call, passing transactionContext
 * to insertTransactionContext (TransactionContextDaoImpl.saveTransactionContext runs it in one
 * transaction).
 */
package app.db

import app.identity.TransactionContext

/**
 * Suspend block that saves [transactionContext] through [dao].
 */
class SaveTransactionContextLambda(
    private val dao: TransactionContextDaoImpl,
    private val transactionContext: TransactionContext,
) {
    suspend operator fun invoke() {
        dao.insertTransactionContext(transactionContext)
    }
}
