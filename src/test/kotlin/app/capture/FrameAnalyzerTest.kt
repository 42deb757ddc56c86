/*
 * Holds two helpers that CapturePictureScreenTest also uses: cardImage draws a synthetic card
 * picture and backIdScanner builds a FrameScanner. It also tests FrameAnalyzer verdicts on frames
 * made from those pictures with frameOf. Each test restarts the session for its scanner before the
 * first frame and reads analysisResult. A small card gives TOO_SMALL and an empty picture gives
 * NOT_FOUND. Five valid frames in a row give SUCCESSFUL, a miss restarts that run, and a session
 * older than scanner.duration gives TIME_OUT.
 */
package app.capture

import camera.frameOf
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Paint
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import app.analysis.LivenessAction
import app.analysis.LivenessAction.FRAME_VALID
import app.analysis.LivenessAction.NOT_FOUND
import app.analysis.LivenessAction.SUCCESSFUL
import app.analysis.LivenessAction.TIME_OUT
import app.analysis.LivenessAction.TOO_SMALL
import app.detection.createSession
import app.detection.frame.StrictFrameCheck
import app.idscan.BarcodeAnalyzer
import app.idscan.FrameGlareDetector
import app.idscan.InterpreterAnalyzer
import app.liveness.FrameScanner
import app.placeholder.Placeholder
import camera.ShadowYuvImage
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.tensorflow.lite.Interpreter
import java.nio.ByteBuffer

/** A 640 x 480 picture: a card of the given share of each side centred on a plain background. */
fun cardImage(share: Float, background: Int = Color.rgb(90, 110, 100), card: Int = Color.rgb(225, 215, 190)): Bitmap {
    // The size is fixed at 640 x 480 whatever the share, so share alone sets the card's size in
    // the frame.
    val bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    canvas.drawColor(background)
    // For share 0.8 the card is 512 x 384, leaving (640 - 512) / 2 = 64 px left and right and 48
    // px top and bottom.
    val w = 640 * share
    val h = 480 * share
    // A share of 0 gives an empty rectangle, so the picture is background only, which is the
    // NOT_FOUND case below.
    canvas.drawRect((640 - w) / 2, (480 - h) / 2, (640 + w) / 2, (480 + h) / 2, Paint().apply { color = card })
    return bitmap
}

/** The back-of-ID scanner with the edge model, the frame check and a glare session, as the capture pipeline builds it. */
fun backIdScanner() = FrameScanner(
    InterpreterAnalyzer(Interpreter(ByteBuffer.allocate(0), Interpreter.Options())),
    StrictFrameCheck(),
    Placeholder(),
    FrameGlareDetector(createSession()),
    BarcodeAnalyzer(BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_PDF417).build())),
)

/**
 * NATIVE graphics mode makes Canvas draw real pixels under Robolectric, which the card pictures
 * need.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvImage::class])
class FrameAnalyzerTest {

    @Test
    fun framesGetTheirVerdictAndValidFramesInARowStartTheAutoCapture() {
        val scanner = backIdScanner()
        FrameAnalyzer.restartSession(scanner)
        val card = frameOf(cardImage(0.8f))
        // Runs the suspending analyzeFrame to completion so each verdict is read in order.
        fun verdict(frame: ImageProxy): LivenessAction = runBlocking { FrameAnalyzer.analyzeFrame(scanner, frame).analysisResult }

        // Share 0.57 gives a card of about 365 x 274 px, which is judged too small.
        assertEquals(TOO_SMALL, verdict(frameOf(cardImage(0.57f))))
        assertEquals(NOT_FOUND, verdict(frameOf(cardImage(0f))))
        // retryCount (5) valid frames in a row: the fifth starts the capture; a frame without the
        // card starts the count again.
        assertEquals(listOf(FRAME_VALID, FRAME_VALID, FRAME_VALID, FRAME_VALID), List(4) { verdict(card) })
        assertEquals(NOT_FOUND, verdict(frameOf(cardImage(0f))))
        // After the miss, the count starts over, so SUCCESSFUL needs five fresh valid frames.
        assertEquals(listOf(FRAME_VALID, FRAME_VALID, FRAME_VALID, FRAME_VALID, SUCCESSFUL), List(5) { verdict(card) })
    }

    @Test
    fun theSessionTimesOutAfterItsDuration() = runBlocking {
        val scanner = backIdScanner()
        FrameAnalyzer.restartSession(scanner)
        val card = frameOf(cardImage(0.8f))
        assertEquals(FRAME_VALID, FrameAnalyzer.analyzeFrame(scanner, card).analysisResult)
        // Real time passes; duration is taken as milliseconds, and 500 ms of margin puts the next
        // frame past the session's end.
        Thread.sleep(scanner.duration + 500)
        assertEquals(TIME_OUT, FrameAnalyzer.analyzeFrame(scanner, card).analysisResult)
    }

}
