/*
 * Local transaction error whose message defaults to a fixed hint about configuring the SDK, so
 * callers can pass only an ErrorType.
 */
package app.exception

import com.syrono.model.ErrorType

data class TransactionsLocalException(
    private val errorType: ErrorType,
    override val message: String? = MESSAGE,
    override val cause: Throwable? = null
) : TransactionException(
    errorType, message
) {
    override fun getErrorType(): ErrorType = errorType

    companion object {
        private const val MESSAGE =
            "SDK not configured, make sure to invoke `OnBoardId.configureWithToken(API_KEY)`"
    }
}
