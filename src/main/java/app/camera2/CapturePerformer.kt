/*
 * Runs one still capture for an active camera session, optionally waiting for the session's focus
 * first. capture rejects the call through onError when the session is inactive. Otherwise it
 * either goes straight to CaptureHelper or starts focus with the given metering point size and
 * captures once that future completes on the main executor. performCapture is the single point
 * where the photo is taken, for both paths.
 */
package app.camera2

import android.content.Context
import androidx.camera.core.ImageCapture
import androidx.core.content.ContextCompat
import app.analytics.ErrorLogger
import app.camera3.CaptureHelper
import com.syrono.model.PictureType
import java.io.File
import java.util.concurrent.Executor

class CapturePerformer(
    private val context: Context,
    private val errorLogger: ErrorLogger,
    private val session: CameraSession,
) {
    /**
     * Performs the capture, first waiting for the session's focus unless [isFlashBooth] is set.
     */
    fun capture(
        imageCapture: ImageCapture,
        executor: Executor,
        pictureType: PictureType,
        meteringPointSize: Float,
        onSuccess: (File) -> Unit,
        onError: (Exception) -> Unit,
        isFlashBooth: Boolean
    ) {
        if (!session.sessionActive) {
            onError(IllegalStateException("Camera not available"))
            return
        }
        val shouldFocus = !isFlashBooth
        if (shouldFocus) {
            val future = session.request(meteringPointSize)
            // When request returns null, the safe call skips the listener and the elvis
            // branch captures at once without waiting for focus.
            future?.addListener({
                // The session may have ended while waiting
                if (session.sessionActive) {
                    // If the session has ended, neither onSuccess nor onError is called for this
                    // capture.
                    performCapture(imageCapture, executor, pictureType, onSuccess, onError)
                }
            }, ContextCompat.getMainExecutor(context))
                ?: performCapture(imageCapture, executor, pictureType, onSuccess, onError)
        } else {
            performCapture(imageCapture, executor, pictureType, onSuccess, onError)
        }
    }

    private fun performCapture(
        imageCapture: ImageCapture,
        executor: Executor,
        pictureType: PictureType,
        onSuccess: (File) -> Unit,
        onError: (Exception) -> Unit,
    ) {
        // Exceptions thrown synchronously by capturePhoto are logged under this class and passed
        // to onError. Asynchronous results arrive through the callbacks handed to CaptureHelper.
        try {
            CaptureHelper.capturePhoto(
                imageCapture, executor, pictureType, errorLogger, onSuccess, onError
            )
        } catch (ex: Exception) {
            errorLogger.reportException("CapturePerformer", ex)
            onError(ex)
        }
    }
}
