/*
 * Provides helpers for camera tests. frameOf turns a bitmap into an ImageProxy whose Image is
 * YUV_420_888. That Image has a full-resolution Y plane and a half-size interleaved VU plane that
 * serves as both the second and third planes. The frame has rotation 0, and its crop is the whole
 * frame. await alternates Compose frames, main-looper idling and real sleeps until a condition
 * holds, and fails the test if the time runs out first.
 */
package camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import androidx.compose.ui.test.junit4.ComposeTestRule
import java.nio.ByteBuffer
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** A camera frame of the picture: its Y plane and interleaved VU plane (NV21), upright. */
fun frameOf(bitmap: Bitmap): ImageProxy {
    val width = bitmap.width
    val height = bitmap.height
    val argb = IntArray(width * height)
    bitmap.getPixels(argb, 0, width, 0, 0, width, height)
    val y = ByteArray(width * height)
    // One V,U byte pair per 2×2 block, so a 4×2 frame needs 4 bytes.
    val vu = ByteArray(width * height / 2)
    for (row in 0 until height) for (column in 0 until width) {
        val p = argb[row * width + column]
        val r = p shr 16 and 0xff
        val g = p shr 8 and 0xff
        val b = p and 0xff
        // Luma values stay within 0–255 for any RGB input, so toByte keeps them intact as unsigned
        // bytes.
        y[row * width + column] = (0.299 * r + 0.587 * g + 0.114 * b).toInt().toByte()
        // Only the top-left pixel of each 2×2 block sets its chroma; the block's other pixels are
        // not averaged in.
        if (row % 2 == 0 && column % 2 == 0) {
            // Because column is even, the pair lands at column and column + 1 of the half-height
            // row. For example, row 2, column 4 at width 8 gives k = 12.
            val k = row / 2 * width + column
            // V (red difference) is written first and U second, matching the order ShadowYuvImage
            // reads.
            vu[k] = (0.5 * r - 0.419 * g - 0.081 * b + 128).toInt().coerceIn(0, 255).toByte()
            vu[k + 1] = (-0.169 * r - 0.331 * g + 0.5 * b + 128).toInt().coerceIn(0, 255).toByte()
        }
    }
    // Every plane reports a row stride equal to the width and a pixel stride of 1. Each call wraps
    // the array afresh, so reading starts at position 0.
    fun plane(bytes: ByteArray) = object : Image.Plane() {
        override fun getRowStride() = width
        override fun getPixelStride() = 1
        override fun getBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
    }
    val image = object : Image() {
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getWidth() = width
        override fun getHeight() = height
        override fun getTimestamp() = 0L
        override fun getTransform() = 0
        override fun getScalingMode() = 0
        // The second and third planes share the same VU buffer.
        override fun getPlanes() = arrayOf(plane(y), plane(vu), plane(vu))
        override fun close() {}
    }
    val info = object : ImageInfo {
        override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
        override fun getTimestamp() = 0L
        override fun getRotationDegrees() = 0
        override fun populateExifData(exifBuilder: ExifData.Builder) {}
    }
    return object : ImageProxy {
        /**
         * Closing does nothing, so the same frame can be handed over more than once.
         */
        override fun close() {}
        override fun getCropRect() = Rect(0, 0, width, height)
        override fun setCropRect(rect: Rect?) {}
        override fun getFormat() = ImageFormat.YUV_420_888
        override fun getHeight() = height
        override fun getWidth() = width
        /**
         * The proxy's own plane list is empty; the pixel data is reachable only through getImage.
         */
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = emptyArray()
        override fun getImageInfo() = info
        override fun getImage() = image
    }
}

/** Runs the main looper (posts from the camera thread) and the Compose clock (recomposition, effects) until the condition holds. */
fun ComposeTestRule.await(millis: Long, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + millis
    while (!condition() && System.currentTimeMillis() < deadline) {
        // Advances the Compose clock by one frame, so recomposition and effects run.
        mainClock.advanceTimeByFrame()
        // Runs main-looper tasks due within the next 20 ms, such as results posted from the camera
        // thread.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        Thread.sleep(20)
    }
    // Checks the condition once more, so a deadline passing without it holding fails the test.
    assertTrue(condition())
}
