/*
 * Base for transaction errors; subclasses must supply an ErrorType and their own message.
 */
package app.exception

import com.syrono.model.ErrorType

abstract class TransactionException(errorType: ErrorType, errorMessage: String?) :
    Exception(errorMessage) {
    abstract fun getErrorType(): ErrorType
    abstract override val message: String?
}
