/*
 * Two independent checks on a face detection result, with no shared state between them. The first
 * needs both eyes visible and both head rotations within 10 either way. The second needs the
 * detected rectangle's center to be near the frame's center.
 */
package app.detection.checks

import app.analysis.DetectionResult
import kotlin.math.abs

fun isDetectionValid(detectionResult: DetectionResult): Boolean {
    val maxAngle = 10f
    // A null eye-visibility result counts as not visible.
    val hasTwoEyesVisible: Boolean = detectionResult.selfieHasTwoEyesVisible ?: false
    val isStraightAhead: Boolean =
        abs(detectionResult.selfieFaceRotationY) <= maxAngle &&
                abs(detectionResult.selfieFaceRotationX) <= maxAngle
    return hasTwoEyesVisible && isStraightAhead
}


fun isCenteredInFrame(
    detectionResult: DetectionResult
): Boolean {
    val maxHorizontalOffset = 0.1
    val maxVerticalOffset = 0.12

    val width = detectionResult.analyzedImageSize.width
    val height = detectionResult.analyzedImageSize.height

    // A zero or negative frame size fails the check, and this return also keeps the divisions
    // below from dividing by zero.
    if (width <= 0.0 || height <= 0.0) return false

    val boundingCenterX =
        (detectionResult.detectedRect.left + detectionResult.detectedRect.right) / 2.0
    val boundingCenterY =
        (detectionResult.detectedRect.top + detectionResult.detectedRect.bottom) / 2.0
    val frameCenterX = width / 2.0
    val frameCenterY = height / 2.0

    // Offsets of the detected center from the frame center, as fractions of the frame size
    val horizontalOffset = abs(boundingCenterX - frameCenterX) / width
    val verticalOffset = abs(boundingCenterY - frameCenterY) / height

    // For a 1000x800 frame, a center at (580, 470) gives offsets 0.08 and 0.0875 and passes, while
    // one at (620, 400) fails on its 0.12 horizontal offset.
    return horizontalOffset <= maxHorizontalOffset &&
            verticalOffset <= maxVerticalOffset
}
