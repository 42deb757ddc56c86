/*
 * Runs one ID-capture screen: it holds Compose state for the current picture, an optional liveness
 * step, the camera status and the review step, and it collects finished pictures in a list. Camera
 * frames are analysed only while scanning. Each frame goes through a lazily created channel:
 * ProcessFrameAndSendJob produces into it, and ReceiveFrameAnalysisJob reads from it and calls
 * processFrameAnalysisResult, which switches to auto or manual capture and drops the channel. A
 * captured file moves the state to REVIEW. Retake returns to CAPTURE_ID, and continue appends the
 * picture and marks DONE. Review, liveness and cancel outcomes are sent as events to the
 * repository's event logger.
 */
package com.syrono.identification.viewmodel

import app.analysis.LivenessAction
import app.analysis.FrameAnalysisResult
import app.analytics.AmplitudeTracker
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks.CallbackMarker
import app.capture.ProcessorRouter
import com.syrono.model.CaptureIdProperties
import com.syrono.model.IdType
import com.syrono.model.Picture as CaptureIdPicture
import com.syrono.model.PictureType
import app.identification.coroutines.CompletePictureProcessingJob
import app.identification.coroutines.ProcessFrameAndSendJob
import app.identification.coroutines.ReceiveFrameAnalysisJob
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import app.camera.model.CameraStatus
import app.camera.model.CaptureIdStatus
import app.camera.model.CaptureIdUiState
import app.camera.model.LivenessAlgorithm
import app.camera.model.Picture
import app.camera.model.PictureMetadata
import app.camera.model.ValidationType
import app.camera.model.toPicture
import app.ui.idcheck.TransactionRepository

/**
 * transactionsRepository is cast to TransactionRepository at every tracking call, so it must be
 * one or tracking throws ClassCastException.
 */
class CaptureIdViewModel(
    idType: IdType,
    pictureType: PictureType,
    private val captureIdProperties: CaptureIdProperties,
    private val transactionsRepository: CallbackMarker,
    val pictureProcessor: ProcessorRouter
) :
    ViewModel() {

    /**
     * The channel stays null until the first frame arrives while scanning. It is cancelled and set
     * back to null whenever capture starts or the camera stops, so the next scan builds a fresh
     * one.
     */
    private var channelFrames: Channel<FrameAnalysisResult>? = null
    /**
     * Counts capture attempts from 1 and grows by one on each retake; it is reported as
     * attempt_number.
     */
    private var numberOfTries = 1

    /**
     * The flow starts in CAPTURE_LIVENESS when liveness validation is enabled and in CAPTURE_ID
     * otherwise, with the camera idle.
     */
    var uiState by mutableStateOf(
        CaptureIdUiState(
            picture = Picture(pictureType = pictureType, idType = idType),
            cameraStatus = CameraStatus.IDLE,
            captureIdStatus = if (captureIdProperties.validateLiveness) CaptureIdStatus.CAPTURE_LIVENESS else CaptureIdStatus.CAPTURE_ID,
            frameAnalysisResult = null
        )
    )

    private val pictureList = mutableListOf<CaptureIdPicture>()
    /**
     * Returns the backing mutable list itself, not a copy.
     */
    val pictures get() = pictureList

    /**
     * Initializers run in declaration order, so this block must stay below uiState, which it
     * reads.
     */
    init {
        setPictureRequiredValidations(picture = uiState.picture)
    }

    /**
     * The keys seeded into validations define which checks apply, because onRetakePicture resets
     * only keys already present. For example, ID_FRONT gets four keys, or five for a PASSPORT id
     * type. LIVENESS and PASSPORT pictures get none.
     */
    private fun setPictureRequiredValidations(picture: Picture) {
        when (picture.pictureType) {
            PictureType.FRONT -> {
                picture.validations[ValidationType.ID_FACE] = null
                picture.validations[ValidationType.ID_EDGE] = null
                picture.validations[ValidationType.LIGHT] = null
                picture.validations[ValidationType.GLARE] = null
                if (picture.idType == IdType.PASSPORT) {
                    picture.validations[ValidationType.MRZ_TEXT] = null
                }
            }
            PictureType.BACK -> {
                picture.validations[ValidationType.ID_EDGE] = null
                picture.validations[ValidationType.LIGHT] = null
                picture.validations[ValidationType.GLARE] = null
                if (captureIdProperties.readBarcodeBackId) {
                    picture.validations[ValidationType.BARCODE] = null
                }
            }
            PictureType.SELFIE -> {
                picture.validations[ValidationType.SELFIE] = null
            }
            PictureType.LIVENESS -> {}
            PictureType.EPASSPORT -> {}
        }
    }

    private fun processImageProxy(imageProxy: ImageProxy) {
        // The channel is created on the first frame after a reset.
        if (channelFrames == null) channelFrames = Channel()
        val frames = channelFrames
        if (frames != null) {
            if (!frames.isClosedForSend) {
                // Analysis runs on the Default dispatcher, so frame work stays off the main
                // thread.
                viewModelScope.launch(Dispatchers.Default) {
                    ProcessFrameAndSendJob(
                        viewModel = this@CaptureIdViewModel,
                        imageProxy = imageProxy,
                        channel = frames
                    ).run()
                }
            } else {
                // A frame that cannot be sent is closed here. CameraX delivers no further frames
                // until each ImageProxy is closed.
                imageProxy.close()
            }
            // A receiver job is launched for each frame handled while the channel is still open
            // for receiving.
            if (!frames.isClosedForReceive) {
                viewModelScope.launch {
                    ReceiveFrameAnalysisJob(channel = frames, viewModel = this@CaptureIdViewModel).run()
                }
            }
        } else {
            imageProxy.close()
        }
    }

    fun processFrameAnalysisResult(frameAnalysisResult: FrameAnalysisResult) {
        // Only these two results change state. Any other result leaves the camera scanning, so
        // frames keep flowing.
        when (frameAnalysisResult.analysisResult) {
            LivenessAction.SUCCESSFUL -> startCapturing()
            LivenessAction.TIME_OUT -> enableManualCapture()
            else -> {
            }
        }
    }

    private fun startCapturing() {
        // Cancelling closes the channel both ways, so pending send and receive jobs stop before
        // the camera switches to capturing.
        channelFrames?.cancel()
        channelFrames = null
        // This sets the flag on the shared metadata object in place; the review event later
        // reports it as autocapture.
        uiState.picture.pictureMetadata.autoCapture = true
        uiState = uiState.copy(cameraStatus = CameraStatus.AUTO_CAPTURING)
    }

    private fun enableManualCapture() {
        channelFrames?.cancel()
        channelFrames = null
        uiState = uiState.copy(cameraStatus = CameraStatus.MANUAL_CAPTURE)
    }

    private fun stopCamera() {
        // Setting IDLE first makes onFrameCaptured close any frame that arrives after this point.
        uiState = uiState.copy(cameraStatus = CameraStatus.IDLE)
        channelFrames?.cancel()
        channelFrames = null
    }

    private fun trackReviewContinue() {
        trackReviewFinished(
            actionTaken = "continue"
        )
    }

    private fun trackReviewRetake() {
        trackReviewFinished(
            actionTaken = "retake"
        )
    }

    /**
     * Optional metadata fields are added only when non-null, each converted to a string. For
     * example, after one retake attempt_number is "2", and a metadata field that is still null
     * leaves its key out of the event.
     */
    private fun trackReviewFinished(
        actionTaken: String
    ) {
        val propertiesMap = mutableMapOf<String, Any?>(
            "document_type" to uiState.picture.idType.type,
            "picture_type" to uiState.picture.pictureType.type,
            "capture_type" to "individual",
            "attempt_number" to numberOfTries.toString()
        )
        uiState.picture.pictureMetadata.autoCapture?.let { propertiesMap["autocapture"] = it.toString() }
        uiState.picture.pictureMetadata.documentCentered?.let { propertiesMap["document_centered"] = it.toString() }
        uiState.picture.pictureMetadata.isLightCorrect?.let { propertiesMap["correct_lighting"] = it.toString() }
        uiState.picture.pictureMetadata.isGlareCorrect?.let { propertiesMap["no_glare_present"] = it.toString() }
        uiState.picture.pictureMetadata.textMrzReadable?.let { propertiesMap["text_mrz_readable"] = it.toString() }
        uiState.picture.pictureMetadata.idFaceDetected?.let { propertiesMap["face_detected_id"] = it.toString() }
        uiState.picture.pictureMetadata.barcodeDetected?.let { propertiesMap["barcode_detected"] = it.toString() }
        uiState.picture.pictureMetadata.selfieFaceDetected?.let { propertiesMap["selfie_face_detected"] = it.toString() }
        propertiesMap["action_taken"] = actionTaken

        ((transactionsRepository as TransactionRepository).eventLogger as AmplitudeTracker).track(
            eventName = "Picture capture: finished",
            eventProperties = propertiesMap
        )
    }

    private fun trackLivenessFinished(pictureMetadata: PictureMetadata) {
        // HUAWEI sends one event with is_live and score. A null algorithm sends nothing. Any other
        // algorithm sends one event per entry in livenessActionAttempts.
        when (pictureMetadata.livenessAlgorithm) {
            LivenessAlgorithm.HUAWEI -> {
                val propertiesMap = mutableMapOf<String, Any?>(
                    "document_type" to uiState.picture.idType.type,
                    "picture_type" to PictureType.LIVENESS.type,
                    "capture_type" to "individual",
                    "liveness_algorithm" to "huawei_algorithm"
                )
                pictureMetadata.isLive?.let { propertiesMap["is_live"] = it.toString() }
                pictureMetadata.livenessScore?.let { propertiesMap["score"] = it.toString() }
                ((transactionsRepository as TransactionRepository).eventLogger as AmplitudeTracker).track(
                    eventName = "Liveness: Action finished",
                    eventProperties = propertiesMap
                )
            }
            null -> {}
            else -> {
                pictureMetadata.livenessActionAttempts?.forEach {
                    val propertiesMap = mutableMapOf<String, Any?>(
                        "document_type" to uiState.picture.idType.type,
                        "picture_type" to PictureType.LIVENESS.type,
                        "capture_type" to "individual",
                        "liveness_algorithm" to "google_algorithm"
                    )
                    // Only the first key and first value of each attempt map are used, so every
                    // map needs at least one entry or first() throws.
                    propertiesMap["action_requested"] = it.keys.first()
                    // The value's string form is lowercased, so a Boolean true is sent as "true".
                    propertiesMap["valid"] = it.values.first().toString().lowercase()
                    ((transactionsRepository as TransactionRepository).eventLogger as AmplitudeTracker).track(
                        eventName = "Liveness: Action finished",
                        eventProperties = propertiesMap
                    )
                }
            }
        }
    }

    fun onCameraStarted() {
        uiState = uiState.copy(cameraStatus = CameraStatus.SCANNING)
        // Reset the processor for the current id and picture type so analysis of the new scan
        // starts clean.
        pictureProcessor.resetProcessor(
            idType = uiState.picture.idType,
            pictureType = uiState.picture.pictureType
        )
    }

    fun onFrameCaptured(imageProxy: ImageProxy) {
        // Frames are analysed only while SCANNING. In any other status they are closed at once.
        if (uiState.cameraStatus == CameraStatus.SCANNING) {
            processImageProxy(imageProxy = imageProxy)
        } else {
            imageProxy.close()
        }
    }

    fun onPictureCaptured(pictureFile: File) {
        // Stopping the camera first tears down the channel, so no late analysis result can change
        // the status during review.
        stopCamera()
        val picture =
            uiState.picture.copy(file = pictureFile, enableContinueInvalidPicture = true)
        uiState = uiState.copy(picture = picture, captureIdStatus = CaptureIdStatus.REVIEW)
    }

    fun onLivenessCaptured(pictureFile: File, pictureMetadata: PictureMetadata) {
        // This overrides whatever algorithm the caller set, so tracking always takes the
        // single-event HUAWEI branch.
        pictureMetadata.livenessAlgorithm = LivenessAlgorithm.HUAWEI
        val livenessPicture = Picture(
            pictureType = PictureType.LIVENESS,
            idType = uiState.picture.idType,
            file = pictureFile,
            pictureMetadata = pictureMetadata,
            enableContinueInvalidPicture = true
        )
        trackLivenessFinished(pictureMetadata = pictureMetadata)
        // The liveness picture goes straight into the list without a review step, ahead of the ID
        // picture that follows.
        pictureList.add(livenessPicture.toPicture())
        uiState = uiState.copy(captureIdStatus = CaptureIdStatus.CAPTURE_ID)
    }

    fun onLivenessTimeOut() {
        // On timeout, a liveness entry is still recorded, with no file, a score of 0 and isLive
        // false, so the list always contains a liveness picture.
        val pictureMetadata = PictureMetadata(
            livenessAlgorithm = LivenessAlgorithm.HUAWEI,
            livenessScore = 0.0f,
            isLive = false
        )
        val livenessPicture = Picture(
            pictureType = PictureType.LIVENESS,
            idType = uiState.picture.idType,
            pictureMetadata = pictureMetadata
        )
        trackLivenessFinished(pictureMetadata = pictureMetadata)
        pictureList.add(livenessPicture.toPicture())
        uiState = uiState.copy(captureIdStatus = CaptureIdStatus.CAPTURE_ID)
    }

    fun startManualCapturing() {
        // Recorded as false so the review event can tell manual captures from auto captures.
        uiState.picture.pictureMetadata.autoCapture = false
        uiState = uiState.copy(cameraStatus = CameraStatus.MANUAL_CAPTURING)
    }

    fun onReviewPicture() {
        // The job runs on viewModelScope, so it is cancelled if the view model is cleared.
        viewModelScope.launch {
            CompletePictureProcessingJob(viewModel = this@CaptureIdViewModel).run()
        }
    }

    fun onRetakePicture() {
        // The event is tracked before the counter grows, so it reports the attempt being
        // abandoned: the first retake sends "1" and leaves the counter at 2.
        trackReviewRetake()
        numberOfTries++
        for (key in uiState.picture.validations.keys) {
            // Values are reset in place on the same map, and the keys are kept, so the same checks
            // apply to the next attempt.
            uiState.picture.run {
                validations[key] = null
            }
        }
        val picture = uiState.picture.copy(enableContinueInvalidPicture = false, skipped = false)
        uiState = uiState.copy(captureIdStatus = CaptureIdStatus.CAPTURE_ID, picture = picture)
    }

    fun onContinue() {
        trackReviewContinue()
        // The picture is appended after any liveness entry, then DONE ends the flow.
        pictureList.add(uiState.picture.toPicture())
        uiState = uiState.copy(captureIdStatus = CaptureIdStatus.DONE)
    }

    fun onCaptureCanceled() {
        stopCamera()
        // The cancel event carries only action_taken, with no picture or attempt details.
        val propertiesMap = mapOf(
            "action_taken" to "cancel",
        )
        ((transactionsRepository as TransactionRepository).eventLogger as AmplitudeTracker).track(
            eventName = "Picture capture: finished",
            eventProperties = propertiesMap
        )
        uiState = uiState.copy(captureIdStatus = CaptureIdStatus.CANCEL)
    }
}
