/*
 * Packages one photo capture as a callable object. Invoking it hands the stored camera status,
 * optional analysis result, picture settings and type, and ImageCapture to the presenter's
 * decideCapture, along with the main executor. The result callbacks are read from State holders
 * only when they fire. So they run whatever lambda the state holds at that moment, not the one
 * present at construction.
 */
package app.camera

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import app.analysis.FrameAnalysisResult
import app.camera.model.CameraStatus
import app.camera.model.Picture
import app.capture.presenter.CapturePicturePresenter
import java.io.File

class CapturePhotoLambda(
    private val presenter: CapturePicturePresenter,
    private val cameraStatus: CameraStatus,
    private val frameAnalysisResult: FrameAnalysisResult?,
    private val picture: Picture,
    private val imageCapture: ImageCapture,
    private val context: Context,
    private val onActionCapturedState: State<(File) -> Unit>,
    private val onPictureCapturedState: State<(File) -> Unit>
) {
    /**
     * The operator form lets a holder trigger the capture by calling the instance like a function.
     */
    operator fun invoke() {
        // When frameAnalysisResult is null, result is passed as null; the main executor is
        // looked up from the context on every call.
        presenter.decideCapture(
            cameraStatus = cameraStatus,
            result = frameAnalysisResult?.analysisResult,
            livenessActionIndex = picture.pictureMetadata.indexCurrentLivenessAction,
            imageCapture = imageCapture,
            executorService = ContextCompat.getMainExecutor(context),
            pictureType = picture.pictureType,
            onActionCaptured = { file -> onActionCaptured(onActionCapturedState, file) },
            onPictureCaptured = { file -> onPictureCaptured(onPictureCapturedState, file) }
        )
    }

    /**
     * Both helpers forward the file to the state's current lambda, reading state.value at call
     * time.
     */
    companion object {
        fun onActionCaptured(state: State<(File) -> Unit>, file: File) {
            state.value(file)
        }

        fun onPictureCaptured(state: State<(File) -> Unit>, file: File) {
            state.value(file)
        }
    }
}
