/*
 * Acts as the success callback for selfie face detection. It turns ML Kit's face list into one
 * DetectionResult and resumes the suspended analyze call in SelfieFaceDetector with it. The sizes
 * and the rotated bitmap are computed there and passed in, so they describe the same frame as the
 * faces.
 */
package app.idscan

import android.graphics.Bitmap
import app.analysis.DetectionResult
import app.geometry.BoundingBox
import app.geometry.ImageSize
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Builds a [DetectionResult] from the faces found in a selfie frame,
 * including the rotated frame bitmap.
 */
class SelfieFaceListHandler(
    private val detector: SelfieFaceDetector,
    private val continuation: Continuation<DetectionResult>,
    private val imageSize: ImageSize,
    private val rotatedImageSize: ImageSize,
    private val rotatedBitmap: Bitmap,
) : (List<Face>) -> Unit {
    override fun invoke(faces: List<Face>) {
        if (faces.isNotEmpty()) {
            val face = faces[0]

            // Basic validation: both eyes detected
            val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE)
            val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE)
            // Eyes count as visible only when ML Kit returned both the left and right eye
            // landmarks.
            val bothEyesVisible = leftEye != null && rightEye != null

            val bounds = face.boundingBox
            // headEulerAngleY is the left-right head turn and headEulerAngleX the up-down tilt,
            // both in degrees.
            continuation.resume(
                DetectionResult(
                    isDetected = true,
                    originalImageSize = imageSize,
                    analyzedImageSize = rotatedImageSize,
                    detectedRect = BoundingBox(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat()),
                    isSelfieFacePresent = true,
                    selfieFaceRotationY = face.headEulerAngleY,
                    selfieFaceRotationX = face.headEulerAngleX,
                    selfieHasTwoEyesVisible = bothEyesVisible,
                    bitmap = rotatedBitmap,
                )
            )
        } else {
            // With no face, cardDetected is false too, unlike the ID path, and no bitmap or sizes
            // are returned.
            continuation.resume(DetectionResult(isDetected = false, isSelfieFacePresent = false))
        }
    }
}
