/* Stand-in for a frame of the maker's native CV library (netkicv): the ARGB pixels of a bitmap. */
package com.syrono.netkicv

import android.graphics.Bitmap

class FrameData(val width: Int, val height: Int, val pixels: IntArray) {
    companion object {
        fun fromBitmap(bitmap: Bitmap): FrameData {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            return FrameData(bitmap.width, bitmap.height, pixels)
        }
    }
}
