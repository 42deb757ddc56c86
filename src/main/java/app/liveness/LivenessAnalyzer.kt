/*
 * Runs a fixed set of checks on a saved ID-document photo and returns a copy of the picture marked
 * processed. The image is decoded once from the picture's file and shared by the object detector,
 * the frame-edge check, the light and glare detector, the face detector and the text recognizer.
 * Each outcome is written into a copy of the picture's validation map and reported to the optional
 * callback as it completes. The outcomes are then folded into the picture metadata.
 */
package app.liveness

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.analysis.LivenessAction
import app.camera.model.Picture
import app.camera.model.ValidationType
import app.capture.FrameAnalyzer as CaptureFrameAnalyzer
import app.capture.ScanSession
import app.detection.checks.ScreenResolver
import app.detection.frame.StrictFrameCheck
import app.idscan.FrameGlareDetector
import app.idscan.IdFaceDetector
import app.idscan.InterpreterAnalyzer
import app.idscan.MlKitIdRecognizer
import app.placeholder.Placeholder
import camera.FrameAnalyzer
import kotlinx.coroutines.Job
import java.util.EnumMap

/**
 * During live capture, getAnalyzer and getListener hand out the object detector and edge check,
 * and analyzeFrame reuses those same two on a stored file.
 */
class LivenessAnalyzer(private val frameObjectDetector : InterpreterAnalyzer,
                       private val frameCheck: StrictFrameCheck,
                       private val bitmapDecoder : Placeholder,
                       private val featuresDetector : FrameGlareDetector,
                       private val faceDetector : IdFaceDetector,
                       private val idTextDetector : MlKitIdRecognizer
):
    ScanSession {

    override var index = 0
    override var job: Job? = null
    override val duration = 10000L
    override val retryCount = 5
    override var isTimedOut = false

    override val analyzer: FrameAnalyzer get() {
        return frameObjectDetector
    }

    override val listener: ScreenResolver get() {
        return frameCheck
    }

    override fun stop() {
        CaptureFrameAnalyzer.releaseSession(this)
    }

    suspend fun analyzeFrame(picture : Picture, selectedIdOption : Any?, callback: ((ValidationType, Boolean) -> Unit)?): Picture {
        // A picture without a file cannot be checked, so it is returned marked processed with its
        // validations untouched.
        val path = picture.file?.path ?: return picture.copy(isProcessed = true)

        val imgBitmap: Bitmap = BitmapFactory.decodeFile(path)

        // Copying into a fresh EnumMap keeps any validations already on the picture, and the
        // checks below overwrite only their own keys.
        val validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
        validations.putAll(picture.validations)

        val result = frameObjectDetector.runInference(imgBitmap, null)

        // ** Liveness checks  **
        // Id edge detection
        val isIdDocumentCentered = frameCheck.resolve(result, null)== LivenessAction.FRAME_VALID
        // The document counts as centered only when the edge check resolves the detection to
        // FRAME_VALID.
        validations[ValidationType.ID_EDGE] = isIdDocumentCentered
        callback?.invoke(ValidationType.ID_EDGE,isIdDocumentCentered)

        // Check if light is correct
        val frameFeaturesDetectionResult = featuresDetector.checkFrame(imgBitmap, null)
        // Comparing with false means a null flag from the detector counts as a failed check rather
        // than a pass, and the glare check below works the same way.
        val isLightCorrect = frameFeaturesDetectionResult.isTooBright==false
        validations[ValidationType.LIGHT] = isLightCorrect
        callback?.invoke(ValidationType.LIGHT,isLightCorrect)

        // Check for glare
        val isGlareCorrect = frameFeaturesDetectionResult.isGlared == false
        validations[ValidationType.GLARE] = isGlareCorrect
        callback?.invoke(ValidationType.GLARE, isGlareCorrect)

        // check Id face
        val faceDetectionResult = faceDetector.detectFace(imgBitmap, null)
        // A missing face flag is treated as no face found.
        val isFacePresent = faceDetectionResult.isIdFacePresent ?: false
        validations[ValidationType.ID_FACE] = isFacePresent
        callback?.invoke(ValidationType.ID_FACE, isFacePresent)

        // Id text detection
        val textRecResult = idTextDetector.recognizeId(imgBitmap, selectedIdOption)
        val isIdTextValid = textRecResult.isIdTextValid
        val idTextContent = textRecResult.idTextContent

        val pictureResult = picture.pictureMetadata.copy(idFaceDetected = isFacePresent,
                                                         documentCentered = isIdDocumentCentered,
                                                         isLightCorrect = isLightCorrect,
                                                         isGlareCorrect = isGlareCorrect,
                                                         idTextReadable = isIdTextValid,
                                                         idTextContent = idTextContent)

        // Collects every validation that is false or still null, in the map's enum order. For
        // example, ID_EDGE=true, LIGHT=false and GLARE=null yield LIGHT and GLARE.
        val invalidValidations = LinkedHashMap<ValidationType, Boolean?>()
        for ( item in validations ) {
            if (item.value == null) {
                invalidValidations[item.key] = item.value
                continue
            }
            if (!item.value!!) {
                invalidValidations[item.key] = item.value
                continue
            }
        }

        // isValid is true only when no validation is false or null.
        return picture.copy(validations = validations,
                            pictureMetadata = pictureResult,
                            isValid = invalidValidations.isEmpty(),
                            isProcessed = true)
    }
}
