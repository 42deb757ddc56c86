/*
 * Helpers of the capture paths for the pictures they hand over: the executor camera frames are
 * analysed on, a still taken into a new temporary JPEG file (post-processed by ImageProcessor), a
 * bitmap (the Huawei liveness picture) saved as a JPEG and bytes (the ePassport chip's face image)
 * saved, each in a new temporary file.
 */
package app.camera3

import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.ImageCapture
import app.analytics.ErrorLogger
import com.syrono.model.PictureType
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CaptureHelper {
    /** One background thread for the image-analysis frames. */
    val analysisExecutor: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }

    /** Takes a still into a new temporary file; the saved file goes to onSuccess (main thread), a failure to onError. */
    fun capturePhoto(
        imageCapture: ImageCapture,
        executor: Executor,
        pictureType: PictureType,
        errorLogger: ErrorLogger,
        onSuccess: (File) -> Unit,
        onError: (Exception) -> Unit
    ) {
        val file = File.createTempFile("image", ".jpg")
        val options = ImageCapture.OutputFileOptions.Builder(file).build()
        imageCapture.takePicture(options, executor, ImageSavedCallback(file, pictureType, errorLogger, onSuccess, onError))
    }

    /** The bitmap as a JPEG in a new temporary file; null (reported) when it cannot be written. */
    suspend fun saveBitmapAsJpeg(bitmap: Bitmap, errorLogger: ErrorLogger): Uri? {
        val file = tempImageFile(errorLogger)
        return withContext(Dispatchers.IO) {
            try {
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                Uri.fromFile(file)
            } catch (e: Exception) {
                errorLogger.reportException("CaptureHelper", e)
                null
            }
        }
    }

    /** The bytes (JPEG or JPEG 2000) in a new temporary file; null (reported) when they cannot be written. */
    suspend fun saveBytesToFile(bytes: ByteArray, errorLogger: ErrorLogger): File? {
        val file = tempBytesFile(bytes, errorLogger)
        return withContext(Dispatchers.IO) {
            try {
                file.writeBytes(bytes)
                file
            } catch (e: Exception) {
                errorLogger.reportException("CaptureHelper", e)
                null
            }
        }
    }
}
