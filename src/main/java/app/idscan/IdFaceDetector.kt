/*
 * Turns a captured ID card bitmap into a DetectionResult by running the injected ML Kit face
 * detector and suspending until its task reports back. Either the success or the failure listener
 * resumes the coroutine, so each call yields exactly one result. Every outcome marks the card as
 * detected, and only a found face adds a bounding box.
 */
package app.idscan

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.geometry.BoundingBox
import camera.FrameAnalyzer
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Detects a face in the ID card photo.
 */
class IdFaceDetector(private val idFaceDetector: FaceDetector) : FrameAnalyzer {

    override suspend fun analyze(imageProxy: ImageProxy): DetectionResult {
        TODO("Not yet implemented")
    }

    /**
     * Run face detection on a captured bitmap.
     */
    suspend fun detectFace(bitmap: Bitmap, options: Any?): DetectionResult = suspendCoroutine { continuation ->
        val scaled = Bitmap.createScaledBitmap(bitmap, 480, 360, true)
        val inputImage = InputImage.fromBitmap(scaled, 0)
        idFaceDetector.process(inputImage)
            .addOnSuccessListener { faces ->
                if (faces.isNotEmpty()) {
                    val face = faces[0]
                    val bounds = face.boundingBox
                    val bb = BoundingBox(bounds.left.toFloat(), bounds.top.toFloat(), bounds.right.toFloat(), bounds.bottom.toFloat())
                    continuation.resume(
                        DetectionResult(
                            isDetected = true,
                            detectedRect = bb,
                            isIdFacePresent = true,
                        )
                    )
                } else {
                    // An empty face list and a failed task give the same result, so callers cannot
                    // tell them apart.
                    continuation.resume(DetectionResult(isDetected = true, isIdFacePresent = false))
                }
            }
            .addOnFailureListener {
                continuation.resume(DetectionResult(isDetected = true, isIdFacePresent = false))
            }
    }
}
