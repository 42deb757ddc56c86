/*
 * Implements glare and brightness checks for ID capture by passing a scaled bitmap to a detection
 * session and copying its flags into a DetectionResult. Frame analysis by ImageProxy is left
 * unimplemented, so callers use checkFrame with a bitmap.
 */
package app.idscan

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import camera.FrameAnalyzer
import com.syrono.netkicv.DetectionSession
import com.syrono.netkicv.FrameData

/** On-device glare and brightness detector. Used during ID capture phase. */
class FrameGlareDetector(
    private val detectionSession: DetectionSession,
) : FrameAnalyzer {
    override suspend fun analyze(imageProxy: ImageProxy): DetectionResult {
        throw NotImplementedError("This method is not implemented")
    }

    /** Run glare detection on a scaled bitmap. */
    suspend fun checkFrame(
        bitmap: Bitmap,
        calibrate: Any?,
    ): DetectionResult {
        // The same 480x360 size as the ID face path, so both checks see identically scaled frames.
        val scaled = Bitmap.createScaledBitmap(bitmap, 480, 360, true)
        val frame = FrameData.fromBitmap(scaled)
        val analysis = detectionSession.processFrame(frame)
        // isDetected is always true here; only the glare and brightness flags come from the
        // session's analysis.
        return DetectionResult(
            isDetected = true,
            isGlared = analysis.isGlared,
            isTooBright = analysis.isTooBright,
        )
    }
}
