/*
 * Grades a detected face box for a capture frame and returns NOT_FOUND unless the face is
 * detected, passes isDetectionValid and passes isCenteredInFrame, in that order. It then sizes the
 * box as a fraction of the analyzed image on each axis.
 */
package app.detection.frame

import app.analysis.DetectionResult
import app.analysis.LivenessAction
import app.camera.model.PictureMetadata
import app.detection.checks.ScreenResolver
import app.detection.checks.isCenteredInFrame
import app.detection.checks.isDetectionValid

class LenientFrameCheck : ScreenResolver {
    override fun resolve(
        detectionResult: DetectionResult,
        pictureMetadata: PictureMetadata?
    ): LivenessAction {
        return if (!detectionResult.isDetected) {
            LivenessAction.NOT_FOUND
        } else if (!isDetectionValid(detectionResult)) {
            LivenessAction.NOT_FOUND
        } else if (!isCenteredInFrame(detectionResult)) {
            LivenessAction.NOT_FOUND
        } else {
            val detectedRect = detectionResult.detectedRect
            val analyzedImageSize = detectionResult.analyzedImageSize
            // Each factor is the box's share of the image on that axis. A box 200 wide in a
            // 480-wide image gives about 0.42.
            val widthFactor = (detectedRect.right - detectedRect.left) / analyzedImageSize.width
            val heightFactor = (detectedRect.bottom - detectedRect.top) / analyzedImageSize.height
            when {
                // Both axes must clear the threshold. For example, width 0.45 with height 0.35
                // skips this branch, and also fails the 0.30/0.35 test only if either axis is
                // below 0.30, so it ends as TOO_SMALL.
                widthFactor >= 0.40 && heightFactor >= 0.40 -> LivenessAction.FRAME_VALID
                widthFactor >= 0.30 && heightFactor >= 0.30 -> LivenessAction.TOO_SMALL
                else -> LivenessAction.NOT_FOUND
            }
        }
    }
}
