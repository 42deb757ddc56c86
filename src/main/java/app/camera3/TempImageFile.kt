/*
 * Creates an empty temporary .jpg file on the IO dispatcher and returns /dev/null instead if
 * creation throws.
 */
package app.camera3

import app.analytics.ErrorLogger
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun tempImageFile(logger: ErrorLogger?) =
    withContext(Dispatchers.IO) {
        try {
            File.createTempFile("image", ".jpg")
        } catch (e: Throwable) {
            // Inside withContext, this is the coroutine scope, so the reported tag is that scope's
            // class name; a null logger skips reporting.
            logger?.reportException(this::class.java.simpleName, e)
            File("/dev/null")
        }
    }
