package app.camera

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.camera.core.StandInCamera
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import app.analysis.LivenessAction
import app.analysis.LivenessAction.FRAME_VALID
import app.analysis.LivenessAction.SUCCESSFUL
import app.analytics.ErrorLogger
import app.camera.model.CameraStatus
import app.camera.model.Picture
import app.capture.FrameAnalyzer
import app.capture.backIdScanner
import app.capture.cardImage
import camera.ShadowYuvImage
import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.internal.TransactionInformation
import camera.await
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The capture screen on the stand-in camera (frames and stills from the image named by onboardid.camera.images). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvImage::class])
class CapturePictureScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @After
    fun noCamera() {
        // Clearing the property after each test keeps a later test from finding this test's temp
        // image still named.
        System.clearProperty(StandInCamera.IMAGES)
    }

    @Test
    fun cameraFramesReachTheAnalyzerAndTheAutoCaptureWritesThePicture() {
        val image = File.createTempFile("licence-back", ".jpg")
        // A card covering 80% of each side, the same size FrameAnalyzerTest shows giving
        // FRAME_VALID.
        image.outputStream().use { cardImage(0.8f).compress(Bitmap.CompressFormat.JPEG, 95, it) }
        // Set before setContent, so the camera the screen opens already has the image to serve.
        System.setProperty(StandInCamera.IMAGES, image.path)
        val scanner = backIdScanner()
        // A fresh session before the first frame, as FrameAnalyzerTest also starts one, so the
        // verdict list below begins at the first valid frame.
        FrameAnalyzer.restartSession(scanner)
        // Frames are handled off the main thread, as the posted status change shows, while the
        // test thread reads the list, hence a thread-safe list.
        val verdicts = CopyOnWriteArrayList<LivenessAction>()
        // Compose state, so writing AUTO_CAPTURING recomposes the screen with the new status.
        var status by mutableStateOf(CameraStatus.SCANNING)
        var captured: File? = null
        // Counted on the frame thread and read on the test thread, so it needs an atomic counter.
        val frames = AtomicInteger()
        // Setting this to false removes the screen from composition, which is how the test leaves
        // it.
        var shown by mutableStateOf(true)

        rule.setContent {
            if (shown) CapturePictureScreen(
                idType = IdType.DRIVERS_LICENSE,
                picture = Picture(PictureType.BACK, IdType.DRIVERS_LICENSE),
                frameAnalysisResult = null,
                cameraStatus = status,
                onFrameCaptured = { frame ->
                    frames.incrementAndGet()
                    // As the view models do: frames are judged while scanning, and a run of valid
                    // ones switches (on the main thread) to the auto capture.
                    if (verdicts.lastOrNull() != SUCCESSFUL) {
                        // analyzeFrame suspends and the callback does not, so it blocks here; once
                        // SUCCESSFUL is recorded the guard skips analysis, but frames are still
                        // counted and closed.
                        val verdict = runBlocking { FrameAnalyzer.analyzeFrame(scanner, frame) }.analysisResult
                        verdicts += verdict
                        // The status is written on the main thread rather than from the frame
                        // thread that produced the verdict.
                        if (verdict == SUCCESSFUL) Handler(Looper.getMainLooper()).post { status = CameraStatus.AUTO_CAPTURING }
                    }
                    frame.close()
                },
                onActionCaptured = {},
                startManualCapturing = {},
                onPictureCaptured = { captured = it },
                onCancel = {},
                errorLogger = ErrorLogger(TransactionInformation()),
            )
        }
        // Waits up to 60 000 ms for onPictureCaptured to deliver a file.
        rule.await(60_000) { captured != null }

        // Exactly five verdicts: four FRAME_VALID, then SUCCESSFUL on the fifth valid frame in a
        // row, after which the guard stops analysing.
        assertEquals(listOf(FRAME_VALID, FRAME_VALID, FRAME_VALID, FRAME_VALID, SUCCESSFUL), verdicts)
        // The picture must match the source JPEG byte for byte, not be a re-encoded still.
        assertArrayEquals(image.readBytes(), captured!!.readBytes())

        // Leaving the screen releases the camera: no frame arrives after it.
        shown = false
        rule.waitForIdle()
        // Lets a frame already in flight arrive before the count is taken.
        Thread.sleep(100)
        val framesWhenLeft = frames.get()
        // Another 300 ms with no new frame shows that the camera stopped delivering once the
        // screen left.
        Thread.sleep(300)
        assertEquals(framesWhenLeft, frames.get())
    }
}
