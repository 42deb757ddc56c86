/*
 * Supplies a CaptureMarker on every invocation, serving as a plain function value for code that
 * expects a no-argument factory.
 */
package app.koin

import app.core.markers.CaptureMarker
import app.di.config.KoinContext
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves [CaptureMarker] for an [OnBoardIdSdk] instance using the same scope rules as
 * [app.koin.NfcMarkerScopeLookup].
 */
class CaptureMarkerScopeLookup(
    private val target: OnBoardIdSdk,
) : () -> CaptureMarker {
    override fun invoke(): CaptureMarker {
        if (target is KoinScopeComponent) {
            return target.scope.get()
        }
        // Used only when the target has no scope of its own.
        return KoinContext.get().scopeRegistry.rootScope.get()
    }
}
