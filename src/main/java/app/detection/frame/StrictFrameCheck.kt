/*
 * Grades a detected face box only by its size relative to the analyzed image, using higher
 * thresholds than LenientFrameCheck and no validity or centering test. A box at 0.65 or more on
 * both axes is FRAME_VALID, one at 0.50 or more is TOO_SMALL, and anything smaller is NOT_FOUND.
 */
package app.detection.frame

import app.analysis.DetectionResult
import app.analysis.LivenessAction
import app.camera.model.PictureMetadata
import app.detection.checks.ScreenResolver

class StrictFrameCheck : ScreenResolver {
    override fun resolve(
        detectionResult: DetectionResult,
        pictureMetadata: PictureMetadata?
    ): LivenessAction {
        return if (!detectionResult.isDetected) {
            LivenessAction.NOT_FOUND
        } else {
            val detectedRect = detectionResult.detectedRect
            val analyzedImageSize = detectionResult.analyzedImageSize
            val widthFactor = (detectedRect.right - detectedRect.left) / analyzedImageSize.width
            val heightFactor = (detectedRect.bottom - detectedRect.top) / analyzedImageSize.height
            when {
                // For example, factors of 0.60 by 0.70 fail here on width but pass the 0.50 test,
                // giving TOO_SMALL.
                widthFactor >= 0.65 && heightFactor >= 0.65 -> LivenessAction.FRAME_VALID
                widthFactor >= 0.50 && heightFactor >= 0.50 -> LivenessAction.TOO_SMALL
                else -> LivenessAction.NOT_FOUND
            }
        }
    }
}
