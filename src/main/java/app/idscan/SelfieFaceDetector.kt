/*
 * Runs per camera frame during selfie capture. It converts the frame to a bitmap, shrinks a copy
 * for ML Kit, and separately rotates the full-size bitmap upright. It then suspends until
 * SelfieFaceListHandler or SelfieFailureListener resumes it with the result. The original size,
 * the rotated scaled size and the rotated bitmap are handed to the handler.
 */
package app.idscan

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.geometry.ImageSize
import camera.FrameAnalyzer
import camera.imageToBitmap
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.FaceDetector
import kotlin.coroutines.suspendCoroutine

/**
 * Detects a face in the selfie camera frame.
 *
 * Runs on every camera frame during selfie capture.
 * Returns face presence + basic face info.
 */
class SelfieFaceDetector(private val selfieFaceDetector: FaceDetector) : FrameAnalyzer {

    override suspend fun analyze(imageProxy: ImageProxy): DetectionResult {
        // A proxy without an image yields an empty result before any conversion or detection.
        val image = imageProxy.image ?: return DetectionResult(isDetected = false, isSelfieFacePresent = false)
        val bitmap = imageToBitmap(image)
        return detectFace(bitmap, imageProxy.imageInfo.rotationDegrees)
    }

    /**
     * The face in a bitmap of the camera's orientation, turned upright by rotationDegrees (a frame, or
     * a captured still).
     */
    suspend fun detectFace(bitmap: Bitmap, rotationDegrees: Int): DetectionResult {
        val scaled = Bitmap.createScaledBitmap(bitmap, 320, 240, true)
        // For 90 or 270 degrees the width and height swap: the 320x240 copy becomes ImageSize(240,
        // 320), matching the upright frame ML Kit reports coordinates in.
        val imageSize = if (rotationDegrees % 180 != 0) ImageSize(scaled.height, scaled.width) else ImageSize(scaled.width, scaled.height)
        val originalSize = ImageSize(bitmap.width, bitmap.height)

        // ML Kit applies the rotation itself, so face boxes are relative to the upright scaled
        // image.
        val inputImage = InputImage.fromBitmap(scaled, rotationDegrees)

        // Rotate bitmap to match display orientation
        val rotatedBitmap =
            if (rotationDegrees != 0) {
                // The full-resolution bitmap is rotated, not the scaled copy, so the returned
                // bitmap keeps original detail.
                val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
                Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true,
                )
            } else {
                bitmap
            }


        // The handlers only resume with non-null results; the elvis default applies only if the
        // continuation gets null.
        return suspendCoroutine<DetectionResult?> { continuation ->
            selfieFaceDetector.process(inputImage)
                .addOnSuccessListener(
                    FaceListSuccessListener(
                        SelfieFaceListHandler(this, continuation, originalSize, imageSize, rotatedBitmap)
                    )
                )
                .addOnFailureListener(SelfieFailureListener(continuation))
        } ?: DetectionResult(isDetected = false, isSelfieFacePresent = false)
    }
}
