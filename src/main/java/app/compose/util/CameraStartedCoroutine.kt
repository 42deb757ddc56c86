/*
 * When launched, this coroutine body calls onCameraStarted on the held CaptureIdViewModel and
 * ignores its receiving CoroutineScope.
 */
package app.compose.util

import com.syrono.identification.viewmodel.CaptureIdViewModel
import kotlinx.coroutines.CoroutineScope

/** Coroutine body that tells the view model the camera has started. */
internal class CameraStartedCoroutine(private val viewModel: CaptureIdViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.onCameraStarted()
    }
}
