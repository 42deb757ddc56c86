/*
 * Resolves the ErrorLogger for the NFC reader activity from the activity's own Koin scope when it
 * has one, and otherwise from the root scope of the shared Koin context.
 */
package app.compose.util

import app.analytics.ErrorLogger
import com.syrono.identification.NfcReaderActivity
import app.di.config.KoinContext
import org.koin.core.component.KoinScopeComponent

/** Lambda to resolve ErrorLogger from the activity's Koin scope or fall back to the root scope of the Koin context. */
internal class NfcReaderDependencyLookup(private val activity: NfcReaderActivity) : () -> ErrorLogger {
    override fun invoke(): ErrorLogger {
        // The lookup runs again on every invoke, and nothing is cached here.
        return if (activity is KoinScopeComponent) {
            activity.scope.get<ErrorLogger>()
        } else {
            KoinContext.get().scopeRegistry.rootScope.get<ErrorLogger>()
        }
    }
}
