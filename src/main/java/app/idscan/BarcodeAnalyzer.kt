/*
 * Adapts an ML Kit BarcodeScanner to FrameAnalyzer, whose suspend analyze receives each camera
 * ImageProxy frame.
 */
package app.idscan

import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import camera.FrameAnalyzer
import camera.imageToBitmap
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.common.InputImage
import kotlin.coroutines.suspendCoroutine

class BarcodeAnalyzer(val scanner: BarcodeScanner) : FrameAnalyzer {
    override suspend fun analyze(proxy: ImageProxy): Any? {
        val image = proxy.image ?: return DetectionResult(isDetected = false)
        val inputImage = InputImage.fromBitmap(imageToBitmap(image), proxy.imageInfo.rotationDegrees)
        return suspendCoroutine<DetectionResult> { continuation ->
            scanner.process(inputImage)
                .addOnSuccessListener(CallbackSuccessListener(BarcodeResultHandler(continuation)))
                .addOnFailureListener(ContinuationFailureListener(continuation))
        }
    }
}
