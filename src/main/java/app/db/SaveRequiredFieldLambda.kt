/*
 * Wraps one pending save so a caller can run it later as a suspend call, passing request to
 * insertTransactionContext (TransactionContextDaoImpl.saveTransactionContext runs it in one
 * transaction).
 */
package app.db

import app.identity.TransactionContext

/**
 * Suspend block that saves [request] through [repository].
 */
class SaveRequiredFieldLambda(
    private val repository: TransactionContextDaoImpl,
    private val request: TransactionContext,
) {
    suspend operator fun invoke() {
        repository.insertTransactionContext(request)
    }
}
