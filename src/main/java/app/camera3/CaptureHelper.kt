/*
 * Helpers of the capture paths for the pictures they hand over: a bitmap (the Huawei liveness
 * picture) saved as a JPEG in a new temporary file.
 */
package app.camera3

import android.graphics.Bitmap
import android.net.Uri
import app.analytics.ErrorLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object CaptureHelper {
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
}
