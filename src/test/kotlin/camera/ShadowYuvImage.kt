/* Stand-in for YuvImage's native JPEG encoder, which Robolectric lacks: the NV21 pixels of the rectangle to ARGB, then Bitmap.compress. */
package camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.OutputStream

/**
 * Replaces YuvImage.compressToJpeg in any test that lists this class among its shadows.
 */
@Implements(YuvImage::class)
class ShadowYuvImage {
    /**
     * The YuvImage being shadowed, read for its format, data, strides and height.
     */
    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        // Any format other than NV21 returns false and writes nothing to the stream.
        if (image.yuvFormat != ImageFormat.NV21) return false
        val data = image.yuvData
        // The first stride is the Y row stride; the second is the VU row stride.
        val (yStride, vuStride) = image.strides
        // The VU plane begins right after the image's full height of Y rows.
        val vuStart = yStride * image.height
        val argb = IntArray(rectangle.width() * rectangle.height())
        for (row in rectangle.top until rectangle.bottom) for (column in rectangle.left until rectangle.right) {
            val y = (data[row * yStride + column].toInt() and 0xff).toDouble()
            // Each 2×2 block shares one V,U pair. For example, row 3, column 5 reads at vuStart +
            // 1 × vuStride + 4.
            val vu = vuStart + row / 2 * vuStride + column / 2 * 2
            // NV21 stores V before U; both are centred on 128.
            val v = (data[vu].toInt() and 0xff) - 128.0
            val u = (data[vu + 1].toInt() and 0xff) - 128.0
            // Each channel is clamped to 0–255, so strong colours do not wrap when packed.
            val red = (y + 1.402 * v).toInt().coerceIn(0, 255)
            val green = (y - 0.344 * u - 0.714 * v).toInt().coerceIn(0, 255)
            val blue = (y + 1.772 * u).toInt().coerceIn(0, 255)
            // Pixels are placed relative to the rectangle's top-left corner, so a cropped
            // rectangle becomes a bitmap of its own size.
            argb[(row - rectangle.top) * rectangle.width() + column - rectangle.left] =
                (0xff shl 24) or (red shl 16) or (green shl 8) or blue
        }
        return Bitmap.createBitmap(argb, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}
