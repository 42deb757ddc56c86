/*
 * Exercises face detection for selfies, ID portraits and liveness actions on 640 by 480 camera
 * frames built from two sample photographs, one frontal and one in profile. The top-level helpers
 * place a photo in a grey frame at a chosen scale, mirrored or not, and save stills as JPEG files.
 * The first test checks single frames and stills. The second drives a full liveness run through
 * the capture router, which updates the shared metadata as each action is judged. Detector
 * listeners are posted to the main looper, so every detector call goes through onMain.
 */
package app.liveness

import camera.frameOf
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.Image
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import app.analysis.LivenessAction
import app.analysis.LivenessAction.FRAME_VALID
import app.analysis.LivenessAction.LIVENESS_ACTION_INVALID
import app.analysis.LivenessAction.LIVENESS_ACTION_VALID
import app.analysis.LivenessAction.LIVENESS_FINISHED
import app.analysis.LivenessAction.NOT_FOUND
import app.camera.model.LivenessAlgorithm
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.Transaction
import app.camera.model.ValidationType
import app.camera.model.getCurrentLivenessActionKey
import app.capture.FrameAnalyzer
import app.capture.ProcessorRouter
import app.detection.createSession
import app.detection.frame.LenientFrameCheck
import app.detection.frame.LivenessActionCheck
import app.detection.frame.StrictFrameCheck
import app.idscan.BarcodeAnalyzer
import app.idscan.FrameGlareDetector
import app.idscan.IdFaceDetector
import app.idscan.InterpreterAnalyzer
import app.idscan.MlKitIdRecognizer
import app.idscan.PassportMrzScanner
import app.idscan.SelfieFaceDetector
import app.parsing.IdTextParserRegistry
import app.placeholder.Placeholder
import camera.ShadowYuvImage
import capture.flow.SelfieSteps
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.syrono.model.IdType
import com.syrono.model.PictureType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer

/** Grace Hopper, a frontal portrait (Debian's python-matplotlib-data); her face is centred on (265, 215), 230 wide. */
fun gracePortrait(): Bitmap = picture("/usr/share/matplotlib/mpl-data/sample_data/grace_hopper.jpg")

/** The cameraman (Debian's python3-skimage): his face, in profile looking to the image's right, is centred on (226, 152). */
fun cameraman(): Bitmap = picture("/usr/lib/python3/dist-packages/skimage/data/camera.png")

/**
 * Decodes the image straight from its file path and closes the stream afterwards.
 */
private fun picture(path: String): Bitmap = File(path).inputStream().use { BitmapFactory.decodeStream(it) }

/** A 640 x 480 camera picture of [picture] scaled by [scale] (mirrored when negative) with its point (x, y) in the middle, grey around. */
fun cameraPicture(picture: Bitmap? = null, scale: Float = 1f, x: Float = 0f, y: Float = 0f): Bitmap {
    val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(frame)
    canvas.drawColor(Color.GRAY)
    // Moves (x, y) to the origin, then scales horizontally by scale and vertically by its absolute
    // value, so a negative scale mirrors left to right only. Finally it shifts that point to the
    // frame centre (320, 240).
    val place = Matrix().apply { postTranslate(-x, -y); postScale(scale, Math.abs(scale)); postTranslate(320f, 240f) }
    // Without a picture the frame stays plain grey, which serves as the frame without a face.
    if (picture != null) canvas.drawBitmap(picture, place, Paint(Paint.FILTER_BITMAP_FLAG))
    return frame
}

/** The picture as a JPEG file, as the camera writes a still. */
fun fileOf(picture: Bitmap): File = File.createTempFile("selfie", ".jpg").apply {
    outputStream().use { picture.compress(Bitmap.CompressFormat.JPEG, 95, it) }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvImage::class])
class FaceLivenessTest {
    /**
     * Fast mode with all landmarks. Faces narrower than 0.3 of the image width are ignored, so the
     * centred face, about 320 of 640 pixels, qualifies.
     */
    private val selfieFaces = SelfieFaceDetector(FaceDetection.getClient(FaceDetectorOptions.Builder()
        .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
        .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
        .setMinFaceSize(0.3f)
        .build()))
    /**
     * Within a test, the router built below reuses this scanner and its detector; JUnit makes a
     * new instance of the class for each test.
     */
    private val selfieScanner = SelfieScanner(selfieFaces, LenientFrameCheck(), Placeholder())
    /**
     * Scale 1.39 turns the 230-pixel face into about 320 pixels, half the frame width.
     */
    private val centred = cameraPicture(gracePortrait(), 1.39f, 265f, 215f)
    private val turnedLeft = cameraPicture(cameraman(), 2.1f, 226f, 152f)
    /**
     * The negative scale mirrors the profile, so the face turns the other way.
     */
    private val turnedRight = cameraPicture(cameraman(), -2.1f, 226f, 152f)
    private val noFace = cameraPicture()

    @Test
    fun faceFramesAndStillsGetTheirVerdicts() {
        assertEquals(FRAME_VALID, onMain { FrameAnalyzer.analyzeFrame(selfieScanner, frameOf(centred)).analysisResult })
        assertEquals(NOT_FOUND, onMain { FrameAnalyzer.analyzeFrame(selfieScanner, frameOf(noFace)).analysisResult })
        // A profile face gets NOT_FOUND from the plain selfie check, like an empty frame.
        assertEquals(NOT_FOUND, onMain { FrameAnalyzer.analyzeFrame(selfieScanner, frameOf(turnedLeft)).analysisResult })

        // The selfie still: a centred face passes SELFIE, a picture without one does not.
        val selfie = Picture(PictureType.SELFIE, IdType.BIOMETRICS)
        // Each still is written to a JPEG file and analysed from that file, with the other two
        // arguments null.
        val checked = listOf(centred, noFace).map { onMain { selfieScanner.analyzeSelfie(selfie.copy(file = fileOf(it)), null, null) } }
        assertEquals(listOf(true, false), checked.map { it.validations[ValidationType.SELFIE] })
        // The same result lands in the metadata's face-detected flag.
        assertEquals(listOf(true, false), checked.map { it.pictureMetadata.selfieFaceDetected })

        // The portrait on the front of an ID card.
        val idFaces = IdFaceDetector(FaceDetection.getClient(FaceDetectorOptions.Builder().build()))
        // Scale 0.6 with (420, 215) at the centre puts the face centre 93 pixels left of middle,
        // at about x 227, and about 138 pixels wide, a small portrait on an otherwise grey card.
        val cards = listOf(cameraPicture(gracePortrait(), 0.6f, 420f, 215f), cameraPicture())
        assertEquals(listOf(true, false), cards.map { onMain { idFaces.detectFace(it, null).isIdFacePresent } })

        // A turned face is valid for its own turn only.
        val check = LivenessActionCheck()
        // The first built step carries the liveness metadata, whose attempt list holds one
        // single-key map per action.
        val attempts = SelfieSteps(IdType.BIOMETRICS, LivenessConfig(true, LivenessAlgorithm.DEFAULT), Transaction(null, null))
            .buildSteps().first().pictureMetadata
        // Points a copy of the metadata at the attempt holding action, then has the check judge
        // the detector's result for that frame. indexOfFirst gives -1 if no attempt holds the
        // action.
        fun verdict(frame: Bitmap, action: String) = onMain {
            check.resolve(selfieFaces.analyze(frameOf(frame)), attempts.copy(indexCurrentLivenessAction = attempts.livenessActionAttempts!!.indexOfFirst { action in it.keys }))
        }
        // Each pair sets the matching action beside a mismatched one: the matching turn is valid,
        // and the other is NOT_FOUND.
        assertEquals(listOf(LIVENESS_ACTION_VALID, NOT_FOUND), listOf(verdict(turnedLeft, "turn_left_face"), verdict(turnedLeft, "turn_right_face")))
        assertEquals(listOf(LIVENESS_ACTION_VALID, NOT_FOUND), listOf(verdict(turnedRight, "turn_right_face"), verdict(turnedRight, "turn_left_face")))
        assertEquals(listOf(LIVENESS_ACTION_VALID, NOT_FOUND), listOf(verdict(centred, "center_face"), verdict(centred, "turn_left_face")))
    }

    @Test
    fun aLivenessRunJudgesEachActionAndFinishes() {
        val router = router()
        val liveness = SelfieSteps(IdType.BIOMETRICS, LivenessConfig(true, LivenessAlgorithm.DEFAULT), Transaction(null, null))
            .buildSteps().first()
        val metadata = liveness.pictureMetadata
        // Each attempt map holds one key, the action name, and after the run one value, its
        // outcome.
        val actions = metadata.livenessActionAttempts!!.map { it.keys.single() }
        assertEquals("center_face", actions[0])
        // Only the first action's position is fixed, so the two turns are compared as a set.
        assertEquals(setOf("turn_left_face", "turn_right_face"), actions.drop(1).toSet())

        // The user centres the face, makes the first turn, then leaves the picture until the time
        // limit of the last action runs out. Frames in the pause after each action get no verdict (null).
        val shown = mapOf("center_face" to frameOf(centred), "turn_left_face" to frameOf(turnedLeft), "turn_right_face" to frameOf(turnedRight))
        // Resets the biometrics liveness processor before the first frame is routed.
        router.resetProcessor(IdType.BIOMETRICS, PictureType.LIVENESS)
        val verdicts = mutableListOf<LivenessAction?>()
        // Action time limits run on the real clock, so the loop sleeps between frames and gives up
        // after 30 seconds.
        val deadline = System.currentTimeMillis() + 30_000
        while (LIVENESS_FINISHED !in verdicts && System.currentTimeMillis() < deadline) {
            // This is read again each round, because routing a frame moves the metadata on to the
            // next action.
            val action = metadata.getCurrentLivenessActionKey()!!
            // The first two actions see their matching frame, and the third sees the empty frame,
            // so it can only run out of time.
            val frame = if (actions.indexOf(action) < 2) shown.getValue(action) else frameOf(noFace)
            // A null result or a null analysisResult both record null, the verdict of the pause
            // after an action.
            val verdict = onMain { router.processImage(frame, IdType.BIOMETRICS, PictureType.LIVENESS, metadata) }?.analysisResult
            // Only changes are kept, so a run of the same verdict collapses to one entry. isEmpty
            // admits a first null, which would otherwise equal the null from lastOrNull.
            if (verdicts.lastOrNull() != verdict || verdicts.isEmpty()) verdicts += verdict
            Thread.sleep(100)
        }

        // The sequence is: valid centre, pause, valid first turn, pause, then NOT_FOUND on the
        // empty frame until the limit turns it into LIVENESS_ACTION_INVALID, a pause, and the
        // finish.
        assertEquals(listOf(LIVENESS_ACTION_VALID, null, LIVENESS_ACTION_VALID, null, NOT_FOUND, LIVENESS_ACTION_INVALID, null, LIVENESS_FINISHED), verdicts)
        // Outcomes in action order: the two shown actions passed and the third failed.
        assertEquals(listOf(true, true, false), metadata.livenessActionAttempts!!.map { it.values.single() })
    }

    /** The capture pipeline's router, with the stand-ins of this machine. */
    private fun router(): ProcessorRouter {
        val text = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        val idFaces = IdFaceDetector(FaceDetection.getClient(FaceDetectorOptions.Builder().build()))
        // Each call builds a separate analyzer, so no two scanners share an interpreter.
        fun edges() = InterpreterAnalyzer(Interpreter(ByteBuffer.allocate(0), Interpreter.Options()))
        // The selfie scanner and the action analyzer reuse the class's face detector, so the
        // liveness run judges with the same detector as the first test.
        return ProcessorRouter(
            LivenessAnalyzer(edges(), StrictFrameCheck(), Placeholder(), FrameGlareDetector(createSession()), idFaces, MlKitIdRecognizer(text, IdTextParserRegistry())),
            FrameScanner(edges(), StrictFrameCheck(), Placeholder(), FrameGlareDetector(createSession()),
                BarcodeAnalyzer(BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_PDF417).build()))),
            PassportScanner(edges(), StrictFrameCheck(), Placeholder(), FrameGlareDetector(createSession()), idFaces, PassportMrzScanner(text)),
            selfieScanner,
            ActionLivenessAnalyzer(selfieFaces, LivenessActionCheck(), Placeholder()),
        )
    }

    /** Runs [block] on the main thread, where the face detector's listeners are posted, until it ends. */
    private fun <T> onMain(block: suspend () -> T): T {
        var result: Result<T>? = null
        // Unconfined starts the block on this thread. When it suspends on a detector task, the
        // loop below idles the main looper to deliver the listener that resumes it.
        CoroutineScope(Dispatchers.Unconfined).launch { result = runCatching { block() } }
        // The loop polls every 5 ms. runCatching keeps a thrown exception in result, so the loop
        // ends and getOrThrow rethrows it.
        while (result == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return result!!.getOrThrow()
    }


}
