/*
 * Post-processing of a saved still (ImageSavedCallback): a JPEG whose Exif orientation says it is
 * turned is rewritten upright, since the analyzers decode it without Exif; other files stay as they are.
 */
package app.camera3

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import app.analytics.ErrorLogger
import com.syrono.model.PictureType
import java.io.File

internal fun ImageProcessor(file: File, pictureType: PictureType, logger: ErrorLogger): File {
    val degrees = ExifInterface(file).rotationDegrees
    if (degrees == 0) return file
    val bitmap = BitmapFactory.decodeFile(file.path)
    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
    val upright = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    file.outputStream().use { upright.compress(Bitmap.CompressFormat.JPEG, 95, it) }
    return file
}
