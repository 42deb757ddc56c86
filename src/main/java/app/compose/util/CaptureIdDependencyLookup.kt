/*
 * Resolves the ErrorLogger for the capture activity, preferring the activity's own Koin scope when
 * it is a KoinScopeComponent and otherwise using the root scope of the shared Koin context.
 */
package app.compose.util

import app.analytics.ErrorLogger
import com.syrono.identification.CaptureIdActivity
import app.di.config.KoinContext
import org.koin.core.component.KoinScopeComponent

/** Lambda to resolve ErrorLogger from the activity's Koin scope or fall back to the root scope of the Koin context. */
internal class CaptureIdDependencyLookup(private val activity: CaptureIdActivity) : () -> ErrorLogger {
    override fun invoke(): ErrorLogger {
        // Resolution happens on every invoke, with no caching.
        return if (activity is KoinScopeComponent) {
            activity.scope.get<ErrorLogger>()
        } else {
            KoinContext.get().scopeRegistry.rootScope.get<ErrorLogger>()
        }
    }
}
