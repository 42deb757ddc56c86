/*
 * Adapts an ML Kit BarcodeScanner to FrameAnalyzer, whose suspend analyze receives each camera
 * ImageProxy frame.
 */
package app.idscan

import androidx.camera.core.ImageProxy
import camera.FrameAnalyzer
import com.google.mlkit.vision.barcode.BarcodeScanner

class BarcodeAnalyzer(private val scanner: BarcodeScanner) : FrameAnalyzer {
    override suspend fun analyze(proxy: ImageProxy): Any? {
        TODO("Not yet implemented")
    }
}
