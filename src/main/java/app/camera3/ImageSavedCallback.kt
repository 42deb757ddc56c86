/*
 * Adapts the CameraX image-saved callback: after a capture is written, the file is passed through
 * ImageProcessor on the IO dispatcher, and the result is delivered to onSaved on the main thread.
 * If processing throws, the exception is logged and the unprocessed file is delivered instead, so
 * onSaved runs on both paths. Capture failures skip onSaved and go to onErrorCallback after
 * logging.
 */
package app.camera3

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import app.analytics.ErrorLogger
import com.syrono.model.PictureType
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageSavedCallback(
    private val file: File?,
    private val pictureType: PictureType,
    private val logger: ErrorLogger,
    private val onSaved: (File) -> Unit,
    private val onErrorCallback: (ImageCaptureException) -> Unit,
) : ImageCapture.OnImageSavedCallback {
    override fun onImageSaved(output: ImageCapture.OutputFileResults) {
        // The scope is created per call and not stored, so nothing here can cancel this work.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val savedFile = withContext(Dispatchers.IO) {
                    ImageProcessor(file!!, pictureType, logger)
                }
                // Switching to Main means onSaved runs on the main thread on both paths.
                withContext(Dispatchers.Main) {
                    onSaved(savedFile)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    logger.reportException(this::class.java.simpleName, e)
                    // Falls back to the original capture so the caller still receives a file.
                    onSaved(file!!)
                }
            }

        }
    }

    /**
     * CameraX calls this when capturing or saving fails; no file is delivered in that case.
     */
    override fun onError(ex: ImageCaptureException) {
        logger.reportException(ImageSavedCallback::class.java.simpleName, ex)
        onErrorCallback(ex)
    }
}
