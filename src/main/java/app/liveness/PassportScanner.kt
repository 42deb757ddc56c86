/*
 * Runs the checks of a passport page on one captured picture, like LivenessAnalyzer does for the
 * front of an ID: edge, light, glare and the face on the page, then the MRZ read by the text
 * recognizer and parsed by PassportMrzScanner (MRZ_TEXT, with the passport fields in the metadata).
 * As a ScanSession it hands out the object detector and the edge check for the live frames.
 */
package app.liveness

import android.graphics.BitmapFactory
import app.analysis.DetectionResult
import app.analysis.LivenessAction
import app.camera.model.Picture
import app.camera.model.ValidationType
import app.capture.FrameAnalyzer as CaptureFrameAnalyzer
import app.capture.ScanSession
import app.detection.checks.ScreenResolver
import app.detection.frame.StrictFrameCheck
import app.idscan.FrameGlareDetector
import app.idscan.PassportSuccessListener
import app.idscan.IdFaceDetector
import app.idscan.InterpreterAnalyzer
import app.idscan.PassportFailureListener
import app.idscan.PassportMrzScanner
import app.idscan.PassportResultHandler
import app.placeholder.Placeholder
import camera.FrameAnalyzer
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.Job
import java.util.EnumMap
import kotlin.coroutines.suspendCoroutine

class PassportScanner(
    private val frameObjectDetector: InterpreterAnalyzer,
    private val frameCheck: StrictFrameCheck,
    private val bitmapDecoder: Placeholder,
    private val featuresDetector: FrameGlareDetector,
    private val faceDetector: IdFaceDetector,
    private val mrzScanner: PassportMrzScanner,
) : ScanSession {
    override var index = 0
    override var job: Job? = null
    override val duration = 10000L
    override val retryCount = 5
    override var isTimedOut = false
    /**
     * The live frames use the same detector and frame check instances as analyzePassport.
     */
    override val analyzer: FrameAnalyzer
        get() = frameObjectDetector
    override val listener: ScreenResolver
        get() = frameCheck

    /**
     * Hands this session back to the capture analyzer, and the fields above are left as they are.
     */
    override fun stop() {
        CaptureFrameAnalyzer.releaseSession(this)
    }

    /**
     * Runs the checks one after another on one decoded bitmap and reports each through
     * onCompleteScan as soon as it is known, in the order ID_EDGE, LIGHT, GLARE, ID_FACE,
     * MRZ_TEXT.
     */
    suspend fun analyzePassport(
        picture: Picture,
        analyzedImageSize: Any?,
        onCompleteScan: ((ValidationType, Boolean) -> Unit)?,
    ): Picture {
        // Without a file there is nothing to decode, so the picture comes back marked processed
        // with its validations and isValid untouched.
        val path = picture.file?.path ?: return picture.copy(isProcessed = true)
        val bitmap = BitmapFactory.decodeFile(path)
        // Starts from a copy of the picture's existing validations, so entries for other types
        // survive and only the five written below change.
        val validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
        validations.putAll(picture.validations)

        // Only the FRAME_VALID outcome counts as centered, and any other action from the frame
        // check gives false.
        val centered = frameCheck.resolve(frameObjectDetector.runInference(bitmap, null), null) == LivenessAction.FRAME_VALID
        validations[ValidationType.ID_EDGE] = centered
        onCompleteScan?.invoke(ValidationType.ID_EDGE, centered)

        val features = featuresDetector.checkFrame(bitmap, null)
        // Comparing with false makes a null flag count as a failed check, the same as true.
        val lightCorrect = features.isTooBright == false
        validations[ValidationType.LIGHT] = lightCorrect
        onCompleteScan?.invoke(ValidationType.LIGHT, lightCorrect)
        val glareCorrect = features.isGlared == false
        validations[ValidationType.GLARE] = glareCorrect
        onCompleteScan?.invoke(ValidationType.GLARE, glareCorrect)

        // A null face result is treated as no face.
        val facePresent = faceDetector.detectFace(bitmap, null).isIdFacePresent ?: false
        validations[ValidationType.ID_FACE] = facePresent
        onCompleteScan?.invoke(ValidationType.ID_FACE, facePresent)

        // The MRZ: the recognizer's text goes to PassportResultHandler, which extracts and parses it.
        val mrz = suspendCoroutine<DetectionResult> { continuation ->
            mrzScanner.textRecognizer.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener(PassportSuccessListener(PassportResultHandler(mrzScanner, continuation)))
                .addOnFailureListener(PassportFailureListener(continuation))
        }
        // A null validity from the MRZ parse counts as unreadable.
        val mrzReadable = mrz.isMrzValid ?: false
        validations[ValidationType.MRZ_TEXT] = mrzReadable
        onCompleteScan?.invoke(ValidationType.MRZ_TEXT, mrzReadable)

        // Records the same five outcomes in the metadata, together with the passport fields from
        // the MRZ result.
        val metadata = picture.pictureMetadata.copy(
            idFaceDetected = facePresent,
            documentCentered = centered,
            isLightCorrect = lightCorrect,
            isGlareCorrect = glareCorrect,
            textMrzReadable = mrzReadable,
            passportContent = mrz.passportContent,
        )
        // isValid needs every entry to be true, including those carried over from the picture, so
        // one earlier false or null fails the picture even when all five checks here pass.
        return picture.copy(validations = validations, pictureMetadata = metadata, isValid = validations.values.all { it == true }, isProcessed = true)
    }
}
