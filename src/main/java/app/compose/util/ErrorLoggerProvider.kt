/*
 * Resolves the ErrorLogger from Koin. It uses the activity's own scope when the activity is a
 * KoinScopeComponent and falls back to the global root scope otherwise.
 */
package app.compose.util

import app.analytics.ErrorLogger
import app.di.config.KoinContext
import com.syrono.identification.IdentificationActivity
import org.koin.core.component.KoinScopeComponent

internal class ErrorLoggerProvider(
    private val activity: IdentificationActivity
) : () -> ErrorLogger {

    override fun invoke(): ErrorLogger {
        return if (activity is KoinScopeComponent) {
            activity.scope.get()
        } else {
            KoinContext.koin.scopeRegistry.rootScope.get()
        }
    }
}
