/*
 * Creates an empty temporary file on the IO dispatcher whose extension depends on the data's
 * leading bytes; the bytes are only inspected, never written, and /dev/null is returned if
 * creation throws.
 */
package app.camera3

import app.analytics.ErrorLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun tempBytesFile(bytes: ByteArray, logger: ErrorLogger) =
    withContext(Dispatchers.IO) {
        try {
            // JPEG data starts with the FF D8 marker; anything else is stored as JPEG 2000
            val isJpeg = bytes.size >= 2 && bytes[0] == 0xFF.toByte() && bytes[1] == 0xD8.toByte()
            // An array of fewer than two bytes fails the size check and gets .jp2.
            File.createTempFile("image", if (isJpeg) ".jpg" else ".jp2")
        } catch (e: Throwable) {
            logger.reportException("ByteArrayStore", e)
            File("/dev/null")
        }
    }
