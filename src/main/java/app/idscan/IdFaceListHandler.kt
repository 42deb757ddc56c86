/*
 * Success callback that turns the first face in ML Kit's list into a DetectionResult and resumes
 * the waiting coroutine with it. It matches SelfieFaceListHandler, except that no rotated bitmap
 * is attached, so the result carries sizes, box, head angles and eye visibility only.
 */
package app.idscan

import app.analysis.DetectionResult
import app.geometry.BoundingBox
import app.geometry.ImageSize
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Builds a [DetectionResult] from the faces found in a frame, without a bitmap.
 */
class IdFaceListHandler(
    private val detector: SelfieFaceDetector,
    private val continuation: Continuation<DetectionResult>,
    private val imageSize: ImageSize,
    private val rotatedImageSize: ImageSize,
) : (List<Face>) -> Unit {
    override fun invoke(faces: List<Face>) {
        if (faces.isNotEmpty()) {
            val face = faces[0]

            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            // Both landmarks must be non-null; a single eye found counts as not visible.
            val eyesVisible = leftEye != null && rightEye != null
            val boundingBox = face.boundingBox
            // The box is copied field by field from ML Kit's rectangle into the app's own
            // BoundingBox.
            val detectionResult = DetectionResult(
                isDetected = true,
                originalImageSize = imageSize,
                analyzedImageSize = rotatedImageSize,
                detectedRect = BoundingBox(
                    boundingBox.left.toFloat(),
                    boundingBox.top.toFloat(),
                    boundingBox.right.toFloat(),
                    boundingBox.bottom.toFloat(),
                ),
                isIdFacePresent = true,
                selfieFaceRotationY = face.headEulerAngleY,
                selfieFaceRotationX = face.headEulerAngleX,
                selfieHasTwoEyesVisible = eyesVisible,
            )
            continuation.resume(detectionResult)
        } else {
            // No face also reports no card, so an empty frame reads the same as a failed
            // detection.
            val empty = DetectionResult(isDetected = false, isIdFacePresent = false)
            continuation.resume(empty)
        }
    }
}
