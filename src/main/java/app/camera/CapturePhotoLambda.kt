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
    private val captureState: CapturePicturePresenter,
    private val cameraConfig: CameraStatus,
    private val pictureSettings: FrameAnalysisResult?,
    private val controller: Picture,
    private val imageCapture: ImageCapture,
    private val context: Context,
    private val onSavedState: State<(File) -> Unit>,
    private val onErrorState: State<(File) -> Unit>
) {
    /**
     * The operator form lets a holder trigger the capture by calling the instance like a function.
     */
    operator fun invoke() {
        // When pictureSettings is null, extractedData is passed as null; the main executor is
        // looked up from the context on every call.
        captureState.decideCapture(
            cameraStatus = cameraConfig,
            result = pictureSettings?.analysisResult,
            selectedProofScore = controller.pictureMetadata.indexCurrentLivenessAction,
            imageCapture = imageCapture,
            executorService = ContextCompat.getMainExecutor(context),
            pictureType = controller.pictureType,
            onActionCaptured = { file -> onPictureSaved(onSavedState, file) },
            onPictureCaptured = { file -> onPictureError(onErrorState, file) }
        )
    }

    /**
     * Both helpers forward the file to the state's current lambda, reading state.value at call
     * time.
     */
    companion object {
        fun onPictureSaved(state: State<(File) -> Unit>, file: File) {
            state.value(file)
        }

        fun onPictureError(state: State<(File) -> Unit>, file: File) {
            state.value(file)
        }
    }
}
