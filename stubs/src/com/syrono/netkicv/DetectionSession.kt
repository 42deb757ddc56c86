/* Stand-in for a detection session of the maker's native CV library (netkicv): glare and brightness computed from the frame's pixels with the session's settings. */
package com.syrono.netkicv

/**
 * isGlared: more than 1 % of the pixels are saturated (every channel at 250 or more).
 * isTooBright: the brightness check fails, the mean luma being under darkLevel.
 * A check that the configuration does not ask for reports false.
 */
class DetectionSession(private val configuration: SessionConfiguration) {

    fun processFrame(frame: FrameData): FrameAnalysis {
        var saturated = 0
        var lumaSum = 0.0
        for (pixel in frame.pixels) {
            val red = pixel shr 16 and 0xff
            val green = pixel shr 8 and 0xff
            val blue = pixel and 0xff
            if (minOf(red, green, blue) >= 250) saturated++
            lumaSum += 0.299 * red + 0.587 * green + 0.114 * blue
        }
        return FrameAnalysis(
            isGlared = configuration.needGlare && saturated > frame.pixels.size / 100,
            isTooBright = configuration.needBright && lumaSum / frame.pixels.size < configuration.darkLevel,
        )
    }
}

class FrameAnalysis(val isGlared: Boolean, val isTooBright: Boolean)
