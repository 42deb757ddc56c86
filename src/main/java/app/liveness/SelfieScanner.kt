/*
 * Runs the selfie check on one captured picture: the face found by the selfie face detector is
 * graded by the lenient frame check, and FRAME_VALID (one straight, centred face, large enough) is
 * the SELFIE validation. As a ScanSession it hands out the same detector and check for the live
 * frames.
 */
package app.liveness

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import app.analysis.LivenessAction
import app.camera.model.Picture
import app.camera.model.ValidationType
import app.capture.FrameAnalyzer as CaptureFrameAnalyzer
import app.capture.ScanSession
import app.detection.checks.ScreenResolver
import app.detection.frame.LenientFrameCheck
import app.idscan.SelfieFaceDetector
import app.placeholder.Placeholder
import camera.FrameAnalyzer
import kotlinx.coroutines.Job
import java.util.EnumMap

class SelfieScanner(
    private val frameObjectDetector: SelfieFaceDetector,
    private val frameCheck: LenientFrameCheck,
    private val bitmapDecoder: Placeholder,
) : ScanSession {
    override var index = 0
    override var job: Job? = null
    override val duration = 10000L
    override val retryCount = 5
    override var isTimedOut = false
    override val analyzer: FrameAnalyzer
        get() = frameObjectDetector
    override val listener: ScreenResolver
        get() = frameCheck

    override fun stop() {
        CaptureFrameAnalyzer.releaseSession(this)
    }

    suspend fun analyzeSelfie(
        picture: Picture,
        analyzedImageSize: Any?,
        onCompleteScan: ((ValidationType, Boolean) -> Unit)?,
    ): Picture {
        val path = picture.file?.path ?: return picture.copy(isProcessed = true)
        val still = BitmapFactory.decodeFile(path)
        // The detector takes pictures the way the camera delivers frames, landscape with the turn
        // that makes them upright, so an upright portrait still goes in turned a quarter.
        val detection = if (still.height > still.width) {
            val landscape = Bitmap.createBitmap(still, 0, 0, still.width, still.height, Matrix().apply { postRotate(90f) }, true)
            frameObjectDetector.detectFace(landscape, 270)
        } else frameObjectDetector.detectFace(still, 0)

        val valid = frameCheck.resolve(detection, null) == LivenessAction.FRAME_VALID
        val validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
        validations.putAll(picture.validations)
        validations[ValidationType.SELFIE] = valid
        onCompleteScan?.invoke(ValidationType.SELFIE, valid)

        val metadata = picture.pictureMetadata.copy(selfieFaceDetected = detection.isSelfieFacePresent ?: false)
        return picture.copy(validations = validations, pictureMetadata = metadata, isValid = validations.values.all { it == true }, isProcessed = true)
    }
}
