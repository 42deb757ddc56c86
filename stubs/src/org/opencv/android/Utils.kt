/* Stand-in for OpenCV's Android Utils on this machine: copies an ARGB_8888 Bitmap's RGBA bytes to and from a Mat of the JVM OpenCV. */
package org.opencv.android

import android.graphics.Bitmap
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc
import java.nio.ByteBuffer

object Utils {
    @JvmStatic
    fun bitmapToMat(bitmap: Bitmap, mat: Mat) {
        val rgba = ByteBuffer.allocate(bitmap.byteCount)
        bitmap.copyPixelsToBuffer(rgba)
        mat.create(bitmap.height, bitmap.width, CvType.CV_8UC4)
        mat.put(0, 0, rgba.array())
    }

    /** A Mat of 1, 3 (RGB) or 4 (RGBA) channels into the bitmap of its size. */
    @JvmStatic
    fun matToBitmap(mat: Mat, bitmap: Bitmap) {
        val rgba = Mat()
        when (mat.channels()) {
            1 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_GRAY2RGBA)
            3 -> Imgproc.cvtColor(mat, rgba, Imgproc.COLOR_RGB2RGBA)
            else -> mat.copyTo(rgba)
        }
        val bytes = ByteArray(bitmap.byteCount)
        rgba.get(0, 0, bytes)
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(bytes))
    }
}
