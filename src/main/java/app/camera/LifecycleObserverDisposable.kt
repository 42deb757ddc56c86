/*
 * Cleanup result for a DisposableEffect: disposing it removes the capture lifecycle observer and
 * starts camera unbinding through the presenter.
 */
package app.camera

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner
import app.capture.presenter.CapturePicturePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LifecycleObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: CaptureLifecycleObserver,
    private val scope: CoroutineScope,
    private val presenter: CapturePicturePresenter
) : DisposableEffectResult {

    /**
     * The observer is removed synchronously first; unbinding runs in a launched coroutine, so
     * dispose returns before it completes.
     */
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        scope.launch {
            presenter.session.stopSession()
        }
    }

}
