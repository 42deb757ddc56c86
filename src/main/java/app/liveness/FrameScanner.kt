/*
 * Runs edge, lighting, glare and, when requested, barcode checks on one captured picture and
 * returns a copy carrying the updated validation map and metadata. The decoded bitmap feeds the
 * object detector, whose detections go to the frame check, then the features detector, then the ML
 * Kit barcode scanner. Each result is written into a copy of the picture's validations and
 * reported through the optional callback as soon as it is known. FrameScanner also serves as a
 * ScanSession, exposing the detector as its analyzer and the frame check as its listener.
 */
package app.liveness

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.analysis.DetectionResult
import app.analysis.LivenessAction
import camera.FrameAnalyzer
import app.camera.model.Picture
import app.camera.model.ValidationType
import app.capture.FrameAnalyzer as CaptureFrameAnalyzer
import app.capture.ScanSession
import app.detection.checks.ScreenResolver
import app.detection.frame.StrictFrameCheck
import app.idscan.BarcodeAnalyzer
import app.idscan.BarcodeResultHandler
import app.idscan.CallbackSuccessListener
import app.idscan.ContinuationFailureListener
import app.idscan.FrameGlareDetector
import app.idscan.InterpreterAnalyzer
import app.placeholder.Placeholder
import com.google.mlkit.vision.common.InputImage
import com.syrono.data.transactions.model.Barcode
import kotlinx.coroutines.Job
import java.util.EnumMap
import java.util.LinkedHashMap
import kotlin.coroutines.suspendCoroutine

class FrameScanner(
    private val frameObjectDetector: InterpreterAnalyzer,
    private val frameCheck: StrictFrameCheck,
    val bitmapDecoder: Placeholder,
    private val featuresDetector: FrameGlareDetector,
    val barcodeDetector: BarcodeAnalyzer,
) : ScanSession {
    override var isTimedOut: Boolean = false
    override val duration: Long = 10000
    override var index: Int = 0
    override val retryCount: Int = 5
    override val listener: ScreenResolver
        get() = frameCheck

    override val analyzer: FrameAnalyzer
        get() = frameObjectDetector

    override fun stop() {
        // Passes this session to the capture analyzer's release call.
        CaptureFrameAnalyzer.releaseSession(this)
    }

    override var job: Job? = null

    suspend fun scanFrame(
        picture: Picture,
        processingContext: Any?,
        callback: ((ValidationType, Boolean) -> Unit)?
    ): Picture {
        // A picture with no file is returned unchanged, with no checks run and no callback calls.
        val file = picture.file ?: return picture
        val bitmap: Bitmap = BitmapFactory.decodeFile(file.path)
        var barcode: Barcode? = null
        var isBarcodeDetected: Boolean? = null

        // Copying into a new EnumMap leaves the input picture's map untouched, and existing
        // entries carry over unless overwritten below.
        val currentStatus = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
        currentStatus.putAll(picture.validations)

        val detections = frameObjectDetector.runInference(bitmap, null)

        // Any action other than FRAME_VALID counts as a failed edge check.
        val frameResult = frameCheck.resolve(detections, null) == LivenessAction.FRAME_VALID
        currentStatus[ValidationType.ID_EDGE] = frameResult
        callback?.invoke(ValidationType.ID_EDGE, frameResult)

        val checkResult = featuresDetector.checkFrame(bitmap, null)
        // A check passes only when its flag equals false.
        val lightPassed = checkResult.isTooBright == false
        currentStatus[ValidationType.LIGHT] = lightPassed
        callback?.invoke(ValidationType.LIGHT, lightPassed)

        val glarePassed = checkResult.isGlared == false
        currentStatus[ValidationType.GLARE] = glarePassed
        callback?.invoke(ValidationType.GLARE, glarePassed)

        // The barcode check runs only when the input validations already hold a BARCODE key.
        // Otherwise barcode and barcodeDetected stay null in the metadata.
        if (picture.validations.containsKey(ValidationType.BARCODE)) {
            val inputImage = InputImage.fromBitmap(bitmap, 0)
            // Suspends until one of the scanner's listeners resumes the continuation it was given.
            val result = suspendCoroutine<DetectionResult> { continuation ->
                barcodeDetector.scanner.process(inputImage)
                    .addOnSuccessListener(CallbackSuccessListener(BarcodeResultHandler(continuation)))
                    .addOnFailureListener(ContinuationFailureListener(continuation))

            }
            val barcodeFound: Boolean? = result.isBarcodePresent
            isBarcodeDetected = barcodeFound
            barcode = result.barcodeValue

            currentStatus[ValidationType.BARCODE] = barcodeFound
            // The callback sees false for a null result, while the status map keeps the null.
            callback?.invoke(ValidationType.BARCODE, barcodeFound ?: false)
        }

        val currentMetadata = picture.pictureMetadata.copy(
            barcode = barcode,
            documentCentered = frameResult,
            barcodeDetected = isBarcodeDetected,
            isLightCorrect = lightPassed,
            isGlareCorrect = glarePassed
        )

        // Failing entries are collected here. For example, {ID_EDGE=true, LIGHT=false} yields
        // {LIGHT=false}, so isValid is false. isValid is true only when every entry is true.
        val failedValidations = LinkedHashMap<ValidationType, Boolean?>()
        currentStatus.forEach { (k, v) ->
            var passed = true
            // A null entry counts as failed.
            if (v == null || v == false)
                passed = false
            if (!passed) {
                failedValidations[k] = v
            }
        }

        return picture.copy(
            validations = currentStatus,
            isValid = failedValidations.isEmpty(),
            isProcessed = true,
            pictureMetadata = currentMetadata
        )
    }
}
