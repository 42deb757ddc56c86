/*
 * Watches a lifecycle and, when its owner is destroyed, launches a coroutine in the given scope
 * that stops the presenter's camera session.
 */
package app.camera

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.capture.presenter.CapturePicturePresenter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class CaptureLifecycleObserver(
    private val scope: CoroutineScope,
    private val presenter: CapturePicturePresenter
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
       scope.launch {
           presenter.session.stopSession()
        }
    }
}
