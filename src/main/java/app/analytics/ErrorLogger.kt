/*
 * Reports exceptions and messages to Sentry. Before each report it writes the transaction
 * identifier into the scope's "identifier" context, so every event can be tied to its transaction.
 * initSentry sets Sentry up with the DSN from the setting onboardid.sentry.dsn; without it Sentry
 * stays off and reports go nowhere.
 */
package app.analytics

import com.syrono.model.internal.TransactionInformation
import io.sentry.Hint
import io.sentry.IScope
import io.sentry.Sentry

class ErrorLogger(
    private val transactionInformation: TransactionInformation,
) {
    fun reportException(
        tag: String,
        exception: Throwable,
    ) {
        // configureScope changes the current scope, so the identifier also stays on later events
        // sent through that scope.
        Sentry.configureScope { scope ->
            setIdentifierContextForException(scope)
        }
        val hint = Hint()
        // The tag goes on a hint for this event only, and is not stored in the scope.
        hint.set("TAG", tag)
        Sentry.captureException(exception, hint)
    }

    /** Reports the exception with the message as a breadcrumb before it. */
    fun logError(
        message: String,
        exception: Throwable,
    ) {
        Sentry.addBreadcrumb(message)
        reportException(message, exception)
    }

    fun reportMessage(
        tag: String,
        message: String,
    ) {
        Sentry.configureScope { scope ->
            setIdentifierContextForMessage(scope)
        }
        Sentry.captureMessage(message)
    }

    private fun setIdentifierContextForException(scope: IScope) {
        scope.setContexts("identifier", transactionInformation.id.toString())
    }

    private fun setIdentifierContextForMessage(scope: IScope) {
        scope.setContexts("identifier", transactionInformation.id.toString())
    }
}

internal fun initSentry() {
    val dsn = System.getProperty("onboardid.sentry.dsn") ?: return
    Sentry.init { options -> options.dsn = dsn }
}
