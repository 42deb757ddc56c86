/*
 * Checks whether the frame shows the liveness action named by the picture metadata. An undetected
 * face, null metadata or an unrecognized algorithm name all yield NOT_FOUND. "center_face" applies
 * the validity, centering and 40% size tests, while the turn actions compare selfieFaceRotationY
 * against 35 in either direction. A pass yields LIVENESS_ACTION_VALID, and no TOO_SMALL grade
 * exists here.
 */
package app.detection.frame

import app.analysis.DetectionResult
import app.analysis.LivenessAction
import app.camera.model.PictureMetadata
import app.camera.model.getCurrentLivenessActionKey
import app.detection.checks.ScreenResolver
import app.detection.checks.isCenteredInFrame
import app.detection.checks.isDetectionValid

class LivenessActionCheck : ScreenResolver {

    override fun resolve(
        detectionResult: DetectionResult, pictureMetadata: PictureMetadata?
    ): LivenessAction {
        return if (!detectionResult.isDetected) {
            LivenessAction.NOT_FOUND
        } else {
            // With null metadata the safe call gives null, which matches only the else branch.
            when (pictureMetadata?.getCurrentLivenessActionKey()) {
                "center_face" -> {
                    val detectedRect = detectionResult.detectedRect
                    val analyzedImageSize = detectionResult.analyzedImageSize
                    // The factors are computed before the validity and centering tests, but the
                    // when reads them only after both tests pass.
                    val widthFactor =
                        (detectedRect.right - detectedRect.left) / analyzedImageSize.width
                    val heightFactor =
                        (detectedRect.bottom - detectedRect.top) / analyzedImageSize.height
                    when {
                        !isDetectionValid(detectionResult) -> LivenessAction.NOT_FOUND
                        !isCenteredInFrame(detectionResult) -> LivenessAction.NOT_FOUND
                        widthFactor >= 0.40 && heightFactor >= 0.40 -> LivenessAction.LIVENESS_ACTION_VALID
                        else -> LivenessAction.NOT_FOUND
                    }
                }

                "turn_left_face" -> {
                    // The comparison is strict, so a rotation of exactly 35 still yields
                    // NOT_FOUND. The turn checks skip the validity, centering and size tests.
                    if (detectionResult.selfieFaceRotationY > 35) {
                        LivenessAction.LIVENESS_ACTION_VALID
                    } else {
                        LivenessAction.NOT_FOUND
                    }
                }

                "turn_right_face" -> {
                    // This mirrors the left turn: it needs a rotation below -35, and exactly -35
                    // fails.
                    if (detectionResult.selfieFaceRotationY < -35) {
                        LivenessAction.LIVENESS_ACTION_VALID
                    } else {
                        LivenessAction.NOT_FOUND
                    }
                }

                else -> LivenessAction.NOT_FOUND
            }
        }
    }
}
