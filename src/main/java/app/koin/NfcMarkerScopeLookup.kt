/*
 * Supplies an NfcMarker each time it is invoked, so it can be passed wherever a no-argument
 * factory function is expected. The instance comes from the component's scope when it has one.
 */
package app.koin

import app.core.markers.NfcMarker
import app.di.config.KoinContext
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves [NfcMarker] for an [OnBoardIdSdk] instance: prefer the component's own scope when it is
 * [org.koin.core.component.KoinScopeComponent], otherwise fall back to the root scope.
 */
class NfcMarkerScopeLookup(
    private val target: OnBoardIdSdk,
) : () -> NfcMarker {
    override fun invoke(): NfcMarker {
        if (target is KoinScopeComponent) {
            // Koin infers the requested type from this function's return type.
            return target.scope.get()
        }
        return KoinContext.get().scopeRegistry.rootScope.get()
    }
}
