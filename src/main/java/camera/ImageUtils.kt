/*
 * Turns a camera Image into a Bitmap by copying plane 0 and plane 2 back to back into one byte
 * array, reading it as NV21, compressing that to JPEG and decoding the JPEG.
 */
package camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import android.media.Image
import java.io.ByteArrayOutputStream

/**
 * Convert an [Image] to a [Bitmap].
 * The Y and VU planes are joined into an NV21 buffer, compressed to a JPEG of quality 40 and decoded.
 *
 * @param image the camera frame
 * @return [Bitmap]
 */
fun imageToBitmap(image: Image): Bitmap {
    val yBuffer = image.planes[0].buffer // Y (full size)
    val vuBuffer = image.planes[2].buffer // VU (half size)

    val ySize = yBuffer.remaining()
    val vuSize = vuBuffer.remaining()

    val nv21 = ByteArray(ySize + vuSize)

    yBuffer.get(nv21, 0, ySize)
    // The VU bytes start right after the last Y byte, as NV21 expects; each get copies the
    // buffer's remaining bytes and advances its position.
    vuBuffer.get(nv21, ySize, vuSize)

    val yuvImage = YuvImage(nv21, ImageFormat.NV21, image.width, image.height, null)
    val out = ByteArrayOutputStream()
    yuvImage.compressToJpeg(Rect(0, 0, yuvImage.width, yuvImage.height), 40, out)

    val imageBytes: ByteArray = out.toByteArray()
    return BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
}
