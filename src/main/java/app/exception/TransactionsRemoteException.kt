/*
 * Remote transaction error whose message and cause default to null, so the one-argument
 * constructor records only the error type.
 */
package app.exception

import com.syrono.model.ErrorType

data class TransactionsRemoteException(
    private val errorType: ErrorType,
    override val message: String? = null,
    override val cause: Throwable? = null
) : TransactionException(errorType, message) {
    constructor(type: ErrorType) : this(type, null, null)

    override fun getErrorType(): ErrorType = errorType
}
