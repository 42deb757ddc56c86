/*
 * Runs a step-by-step identity capture flow for one transaction. It turns the required pictures
 * into a list of flow steps, each with an ordered list of screens, and tracks the user's place in
 * it with flowPosition, a step index plus a screen index. User actions (continue, cancel, capture,
 * retake, review, ePassport NFC events) move that position, either through inline arithmetic or
 * through flowUseCase.navigateTo, and publish a new copy of uiState. While the camera is scanning,
 * frames flow through a lazily created channel to pictureProcessor, whose analysis results switch
 * the camera between auto capture, manual capture and liveness completion. Each finished picture
 * is submitted in viewModelScope, and once every picture is submitted or skipped the status
 * becomes DONE.
 */
package com.syrono.identification.viewmodel

import analytics.AnalyticsTracker
import app.ui.idcheck.TransactionRepository
import app.flow.contract.FlowContract
import app.analysis.LivenessAction
import app.analysis.FrameAnalysisResult
import app.flow.FlowNavigator
import app.flow.FlowNavigator.Companion.toUiStep
import scan.model.EPassportScanProgress
import contract.DocumentContract
import capture.flow.DefaultStepsProvider
import app.capture.CardReader
import app.capture.ProcessorRouter
import app.callbacks.CallbackMarker
import app.camera.model.CameraStatus
import app.identification.coroutines.ProcessFrameAction
import app.identification.coroutines.VerifyPictureAction
import app.identification.coroutines.DeleteEpassportDocumentsAction
import app.identification.coroutines.ProcessPassportPictureJob
import app.identification.coroutines.ReadEpassportAction
import app.identification.coroutines.ReceiveFrameResultAction
import app.identification.coroutines.SubmitTransactionJob
import app.camera.model.IdentificationStatus
import app.camera.model.IdentificationUiState
import app.camera.model.Picture
import app.camera.model.PictureMetadata
import app.camera.model.Transaction
import app.camera.model.ValidationType
import app.camera.model.getCurrentPicture
import app.camera.model.getCurrentPictureType
import app.camera.model.toPicture
import app.flow3.CaptureStep
import app.flow3.FlowCancelled
import app.flow3.FlowComplete
import app.flow3.FlowPosition
import app.flow3.FlowResult
import app.flow3.FlowStep
import app.flow3.FlowUnavailable
import app.flow3.NavigateTo
import contract.legacy.TrackingContract
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.model.ErrorType
import com.syrono.model.IdType
import com.syrono.model.Picture as CaptureIdPicture
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import android.nfc.Tag
import java.io.File
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/**
 * Holds the whole identification session for one id type and transaction. Every screen change is
 * made by assigning a new uiState copy, so Compose observers recompose. Several analytics calls
 * cast trackingUseCase to AnalyticsTracker and its repository to TransactionRepository; any other
 * implementation makes those calls throw ClassCastException.
 */
@Suppress("LargeClass", "TooManyFunctions")
class IdentificationViewModel(
    val idType: IdType,
    val transaction: Transaction,
    val transactionsRepository: CallbackMarker,
    val pictureProcessor: ProcessorRouter,
    val trackingUseCase: TrackingContract,
    buildRequiredPicturesUseCase: DocumentContract,
    val flowUseCase: FlowContract,
    val nfcProcessor: CardReader,
) : ViewModel() {
    /**
     * Compose-backed state that is always replaced as a whole copy rather than edited field by
     * field. It starts on picture 0 with the camera idle and instructions shown. A failedStepIndex
     * of -1 is the value restored whenever the ePassport scan is reset or re-entered.
     */
    var uiState: IdentificationUiState by mutableStateOf(
        IdentificationUiState(
            idType = idType,
            idCountry = transaction.idCountry,
            currentPictureIndex = 0,
            picturesRequired = (buildRequiredPicturesUseCase as DefaultStepsProvider).build(idType, transaction),
            cameraStatus = CameraStatus.IDLE,
            identificationStatus = IdentificationStatus.DISPLAYING_INSTRUCTIONS,
            frameAnalysisResult = null,
            resultInfo = null,
            ePassportScanProgress = EPassportScanProgress.WAITING,
            failedStepIndex = -1,
        ),
    )

    /**
     * Stays null until the first frame arrives while scanning. stopCamera, enableManualCapture and
     * startCapturing cancel it and set it back to null, so each new scanning session gets a fresh
     * channel.
     */
    private var channelFrames: Channel<FrameAnalysisResult>? = null
    /**
     * Counts attempts for the current picture. It rises on retake and on ePassport scan reset, is
     * copied into the picture metadata by onReviewContinue, and is then reset there to 1.
     */
    var numberOfTries = 1

    /**
     * Reads uiState, which is already set because properties initialize in declaration order. This
     * is a snapshot of the initial list, so later picture updates never change flowSteps.
     */
    private val picturesRequired = uiState.picturesRequired
    /**
     * One step per picture, in the same order, with entry index equal to picture index, so a step
     * index and a picture index are interchangeable. For example, FRONT, BACK, SELFIE gives three
     * steps of four screens each, and LIVENESS or EPASSPORT steps have only two screens. The when
     * has no else branch, so adding a PictureType forces a new case here.
     */
    val flowSteps: List<FlowStep> = picturesRequired.mapIndexed { index, picture ->
        val screens = when (picture.pictureType) {
            PictureType.FRONT,
            PictureType.BACK,
            -> {
                listOf(
                    CaptureStep.INSTRUCTIONS,
                    CaptureStep.CAPTURING,
                    CaptureStep.POST_PROCESSING,
                    CaptureStep.REVIEWING,
                )
            }
            PictureType.SELFIE -> {
                listOf(CaptureStep.INSTRUCTIONS, CaptureStep.CAPTURING, CaptureStep.POST_PROCESSING, CaptureStep.REVIEWING)
            }
            PictureType.LIVENESS -> {
                listOf(
                    CaptureStep.INSTRUCTIONS,
                    CaptureStep.LIVENESS_CAPTURING,
                )
            }
            PictureType.EPASSPORT -> {
                listOf(CaptureStep.INSTRUCTIONS, CaptureStep.EPASSPORT_SCANNING)
            }
        }
        FlowStep(pictureIndex = index, pictureType = picture.pictureType, screens = screens)
    }
    /**
     * Every navigation is computed relative to this value, and only NavigateTo results overwrite
     * it.
     */
    var flowPosition: FlowPosition = FlowPosition.ZERO

    /**
     * Stores the id type, then the transaction id for BIOMETRICS or the country for other types.
     * The !! makes construction throw NullPointerException if the required field is null.
     */
    init {
        (transactionsRepository as TransactionRepository).localDataSource.saveIdType(idType)
        if (idType == IdType.BIOMETRICS) {
            (transactionsRepository as TransactionRepository).localDataSource.saveTransactionId(transaction.id!!)
        } else {
            (transactionsRepository as TransactionRepository).localDataSource.saveCountry(transaction.idCountry!!)
        }
    }

    /**
     * Resets the status to instructions, records the start event, and opens the repository
     * transaction. Call it once before the user interacts with the flow.
     */
    fun startIdentificationFlow() {
        uiState = uiState.copy(
            identificationStatus = IdentificationStatus.DISPLAYING_INSTRUCTIONS,
        )
        (trackingUseCase as AnalyticsTracker).trackProcessStarted(idType, transaction)
        (transactionsRepository as TransactionRepository).localDataSource.deleteDocuments()
    }

    /**
     * Moves forward one screen and resets the current picture's validation state. The analytics
     * event is sent before navigation, whatever the outcome.
     */
    fun onContinueInstructions() {
        val pictureType = uiState.getCurrentPictureType()
        val repository = (trackingUseCase as AnalyticsTracker).transactionsRepository as TransactionRepository
        repository.logEvent(
            "Instruction page: displayed",
            mapOf(
                "document_type" to idType.type,
                "picture_type" to pictureType.type,
                "action_taken" to "continue",
            ),
        )
        // Mutates the existing metadata object in place, so the change is visible through uiState
        // without a new state assignment.
        uiState.getCurrentPicture().pictureMetadata.indexCurrentLivenessAction = 0

        // Keeps the same validation keys but sets every result to null and clears verified. The
        // captured file is left untouched.
        val updatedPictures = uiState.picturesRequired
            .mapIndexed { index, picture ->
                if (index == uiState.currentPictureIndex) {
                    picture.copy(
                        validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java).apply {
                            picture.validations.keys.forEach { put(it, null) }
                        },
                        isProcessed = false,
                    )
                } else {
                    picture
                }
            }
            .toMutableList()

        // Next screen of the current step, or the first screen of the next step
        val currentStep = flowSteps.getOrNull(flowPosition.stepIndex)
        // Examples: from position (0,0) on a FRONT step this goes to (0,1) CAPTURING. From (0,3)
        // it goes to (1,0), the next step's first screen. From the last screen of the last step it
        // returns FlowComplete.
        val flowResult: FlowResult = if (currentStep == null) {
            FlowUnavailable
        } else {
            val nextScreenIndex = flowPosition.screenIndex + 1
            if (nextScreenIndex < currentStep.screens.size) {
                val screen = currentStep.screens[nextScreenIndex]
                NavigateTo(
                    FlowPosition(flowPosition.stepIndex, nextScreenIndex),
                    screen,
                    currentStep.pictureIndex,
                    screen.toUiStep(),
                )
            } else {
                val nextStepIndex = flowPosition.stepIndex + 1
                if (nextStepIndex >= flowSteps.size) {
                    FlowComplete
                } else {
                    val nextStep = flowSteps[nextStepIndex]
                    val screen = nextStep.screens.firstOrNull()
                    if (screen == null) {
                        FlowUnavailable
                    } else {
                        NavigateTo(FlowPosition(nextStepIndex, 0), screen, nextStep.pictureIndex, screen.toUiStep())
                    }
                }
            }
        }

        // Only NavigateTo moves the position. Entering EPASSPORT_SCANNING resets scan progress and
        // failedStepIndex so the new scan starts with no earlier failure.
        if (flowResult is NavigateTo) {
            flowPosition = flowResult.position
            uiState = uiState.copy(
                picturesRequired = updatedPictures,
                identificationStatus = flowResult.identificationStatus,
                ePassportScanProgress = if (flowResult.screen == CaptureStep.EPASSPORT_SCANNING) {
                    EPassportScanProgress.WAITING
                } else {
                    uiState.ePassportScanProgress
                },
                failedStepIndex = if (flowResult.screen == CaptureStep.EPASSPORT_SCANNING) {
                    -1
                } else {
                    uiState.failedStepIndex
                },
            )
        } else {
            // On FlowComplete or FlowUnavailable the position and status stay as they were; only
            // the cleared validations are saved.
            uiState = uiState.copy(
                picturesRequired = updatedPictures,
            )
        }
    }

    /**
     * Steps back one screen. Crossing into the previous step lands on that step's first screen,
     * not its last.
     */
    fun onCancelInstructions() {
        val pictureType = uiState.getCurrentPictureType()
        val repository = (trackingUseCase as AnalyticsTracker).transactionsRepository as TransactionRepository
        repository.logEvent(
            "Instruction page: displayed",
            mapOf(
                "document_type" to idType.type,
                "picture_type" to pictureType.type,
                "action_taken" to "cancel",
            ),
        )

        // Previous screen of the current step, or the first screen of the previous step
        val currentStep = flowSteps.getOrNull(flowPosition.stepIndex)
        // Examples: (0,2) goes to (0,1). (1,0) goes to (0,0), the previous step's first screen.
        // (0,0) yields FlowCancelled.
        val flowResult: FlowResult = if (currentStep == null) {
            FlowUnavailable
        } else {
            val previousScreenIndex = flowPosition.screenIndex - 1
            if (previousScreenIndex >= 0) {
                val screen = currentStep.screens[previousScreenIndex]
                NavigateTo(
                    FlowPosition(flowPosition.stepIndex, previousScreenIndex),
                    screen,
                    currentStep.pictureIndex,
                    screen.toUiStep(),
                )
            } else {
                val previousStepIndex = flowPosition.stepIndex - 1
                if (previousStepIndex < 0) {
                    FlowCancelled.INSTANCE
                } else {
                    val previousStep = flowSteps[previousStepIndex]
                    val screen = previousStep.screens.firstOrNull()
                    if (screen == null) {
                        FlowUnavailable
                    } else {
                        NavigateTo(
                            FlowPosition(previousStepIndex, 0),
                            screen,
                            previousStep.pictureIndex,
                            screen.toUiStep(),
                        )
                    }
                }
            }
        }

        when (flowResult) {
            is FlowCancelled -> {
                (trackingUseCase as AnalyticsTracker).trackProcessCancelled(idType, transaction)
                uiState = uiState.copy(identificationStatus = IdentificationStatus.CANCELLED)
            }
            is NavigateTo -> {
                flowPosition = flowResult.position

                // The step entry index equals the picture index, so this selects the picture being
                // returned to.
                val pictureIndex = flowResult.pictureIndex
                val currentPicture = uiState.picturesRequired[pictureIndex]

                // Evaluated before currentPictureIndex changes, so it describes the picture being
                // left, which must be a liveness or selfie picture of a PASSPORT id.
                val updatePassport =
                    (uiState.getCurrentPicture().pictureType == PictureType.LIVENESS || uiState.getCurrentPicture().pictureType == PictureType.SELFIE) &&
                        uiState.getCurrentPicture().idType == IdType.PASSPORT

                val updatedPictures = uiState.picturesRequired.toMutableList()
                val passportCountry = transaction.idCountry

                // When the country supports NFC passports, the ePassport entry is replaced by a
                // fresh Picture, which drops any earlier scan result. Stored ePassport documents are
                // deleted in the background, and runCatching swallows any failure from that call.
                if (updatePassport && passportCountry?.hasNfcPassport == true) {
                    val passportPictureIndex = uiState.picturesRequired.indexOfFirst { it.pictureType == PictureType.EPASSPORT }
                    if (passportPictureIndex >= 0) {
                        updatedPictures[passportPictureIndex] = Picture(
                            pictureType = PictureType.EPASSPORT,
                            idType = idType,
                        )
                        viewModelScope.launch {
                            runCatching {
                                DeleteEpassportDocumentsAction(this@IdentificationViewModel)()
                            }
                        }
                    }
                }

                // Fully resets the target picture so it is captured again from scratch.
                // currentPicture was read before the ePassport replacement above, so this copy is
                // built from the entry as it was before.
                updatedPictures[pictureIndex] = currentPicture.copy(
                    file = null,
                    validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java).apply {
                        currentPicture.validations.keys.forEach { put(it, null) }
                    },
                    pictureMetadata = PictureMetadata(),
                    reviewed = false,
                    isProcessed = false,
                    submitted = false,
                )

                // Clears frameAnalysisResult so no analysis from the screen being left stays
                // visible.
                uiState = uiState.copy(
                    currentPictureIndex = pictureIndex,
                    picturesRequired = updatedPictures,
                    identificationStatus = flowResult.identificationStatus,
                    frameAnalysisResult = null,
                )
            }
            else -> Unit
        }
    }

    /**
     * SCANNING is set first so that frames arriving after this call are analysed. The processor is
     * then reset for the id type and picture type it works on.
     */
    fun onCameraStarted() {
        startCameraScanning()
        pictureProcessor.resetProcessor(
            uiState.idType,
            uiState.getCurrentPictureType(),
        )
    }

    /**
     * Frames outside SCANNING are closed at once; CameraX image analysis delivers no further
     * frames until the current ImageProxy is closed.
     */
    fun onFrameCaptured(imageProxy: ImageProxy) {
        if (uiState.cameraStatus == CameraStatus.SCANNING) {
            processImageProxy(imageProxy)
        } else {
            imageProxy.close()
        }
    }

    /**
     * Stores the file and marks it reviewed, but unlike onPictureCaptured it neither stops the
     * camera nor navigates.
     */
    fun onActionCaptured(pictureFile: File) {
        val updatedPictures = uiState.picturesRequired.toMutableList()
        updatedPictures[uiState.currentPictureIndex] = uiState.getCurrentPicture().copy(
            file = pictureFile,
            reviewed = true,
        )
        uiState = uiState.copy(picturesRequired = updatedPictures)
    }

    /**
     * The camera is stopped first so no frame results arrive while the captured picture is being
     * stored.
     */
    fun onPictureCaptured(pictureFile: File, pictureMetadata: PictureMetadata? = null) {
        stopCamera()

        var newMetadata: PictureMetadata = uiState.getCurrentPicture().pictureMetadata
        // Merges the metadata field by field: a non-null incoming value wins and a null keeps the
        // stored one. For example, incoming barcode=null and autoCapture=false keeps the old
        // barcode and sets autoCapture to false. Fields not listed, such as
        // indexCurrentLivenessAction, keep their stored values.
        if (pictureMetadata != null) {
            newMetadata = newMetadata.copy(
                barcode = (pictureMetadata.barcode ?: newMetadata.barcode),
                autoCapture = pictureMetadata.autoCapture ?: newMetadata.autoCapture,
                idFaceDetected = pictureMetadata.idFaceDetected ?: newMetadata.idFaceDetected,
                selfieFaceDetected = pictureMetadata.selfieFaceDetected ?: newMetadata.selfieFaceDetected,
                documentCentered = pictureMetadata.documentCentered ?: newMetadata.documentCentered,
                barcodeDetected = pictureMetadata.barcodeDetected ?: newMetadata.barcodeDetected,
                textMrzReadable = pictureMetadata.textMrzReadable ?: newMetadata.textMrzReadable,
                passportContent = pictureMetadata.passportContent ?: newMetadata.passportContent,
                livenessAlgorithm = pictureMetadata.livenessAlgorithm ?: newMetadata.livenessAlgorithm,
                livenessActionAttempts = pictureMetadata.livenessActionAttempts ?: newMetadata.livenessActionAttempts,
                livenessScore = pictureMetadata.livenessScore ?: newMetadata.livenessScore,
                isLive = pictureMetadata.isLive ?: newMetadata.isLive,
                idTextReadable = pictureMetadata.idTextReadable ?: newMetadata.idTextReadable,
                idTextContent = pictureMetadata.idTextContent ?: newMetadata.idTextContent,
                proceededWithValidationIssues = pictureMetadata.proceededWithValidationIssues ?: newMetadata.proceededWithValidationIssues,
                ePassportSkipReason = pictureMetadata.ePassportSkipReason ?: newMetadata.ePassportSkipReason,
                hasNfcPassport = pictureMetadata.hasNfcPassport ?: newMetadata.hasNfcPassport,
            )
        }

        val updatedPictures = uiState.picturesRequired.toMutableList()
        updatedPictures[uiState.currentPictureIndex] = uiState.getCurrentPicture().copy(
            file = pictureFile,
            reviewed = true,
            pictureMetadata = newMetadata,
        )

        uiState = uiState.copy(picturesRequired = updatedPictures)

        // A liveness capture skips post-processing and review; it is submitted and the flow
        // advances straight away. Other pictures go to POST_PROCESSING, with a fixed status as
        // fallback if navigation does not give NavigateTo.
        if (uiState.getCurrentPictureType() == PictureType.LIVENESS) {
            onReviewContinue()
        } else {
            val flowResult = (flowUseCase as FlowNavigator).navigateTo(flowSteps, flowPosition, CaptureStep.POST_PROCESSING)
            if (flowResult is NavigateTo) {
                flowPosition = flowResult.position
                uiState = uiState.copy(
                    identificationStatus = flowResult.identificationStatus,
                    frameAnalysisResult = null,
                )
            } else {
                uiState = uiState.copy(
                    identificationStatus = IdentificationStatus.POST_PROCESSING_PICTURE,
                    frameAnalysisResult = null,
                )
            }
        }
    }

    /**
     * Returns to the INSTRUCTIONS screen of the current step after sending the cancel event.
     */
    fun onCaptureCanceled() {
        stopCamera()
        val repository = (trackingUseCase as AnalyticsTracker).transactionsRepository as TransactionRepository
        repository.logEvent("Picture capture: finished", mapOf("action_taken" to "cancel"))

        val flowResult = (flowUseCase as FlowNavigator).navigateTo(flowSteps, flowPosition, CaptureStep.INSTRUCTIONS)
        if (flowResult is NavigateTo) {
            flowPosition = flowResult.position
            // When liveness is enabled and the current picture is a selfie, the picture before it
            // is shown. For example, a selfie at index 2 shows index 1. flowPosition keeps the
            // navigator's position, so in this case it no longer matches currentPictureIndex.
            val pictureIndexToShow = if ((transactionsRepository as TransactionRepository).getLivenessSettings().isEnabled && uiState.getCurrentPictureType() == PictureType.SELFIE) {
                flowResult.pictureIndex - 1
            } else {
                flowResult.pictureIndex
            }
            uiState = uiState.copy(
                currentPictureIndex = pictureIndexToShow,
                identificationStatus = flowResult.identificationStatus,
            )
        } else {
            uiState = uiState.copy(
                identificationStatus = IdentificationStatus.DISPLAYING_INSTRUCTIONS,
            )
        }

        // Runs after the index change, so it resets the liveness action counter of the picture now
        // shown.
        uiState.getCurrentPicture().pictureMetadata.indexCurrentLivenessAction = 0
    }

    /**
     * A timeout ends liveness the same way as success: the camera goes idle, then the picture is
     * submitted and the flow advances.
     */
    fun onLivenessTimeOut() {
        uiState = uiState.copy(cameraStatus = CameraStatus.IDLE, frameAnalysisResult = null)
        onReviewContinue()
    }

    /**
     * Records the skip reason and marks the picture skipped but not reviewed or verified.
     * onReviewContinue then submits it through submitPicture's skipped branch, which needs no
     * file.
     */
    fun onSkipEpassportScanning(reason: EPassportSkipReason) {
        val currentIndex = uiState.currentPictureIndex
        val updatedPictures = uiState.picturesRequired.toMutableList()
        val currentPicture = updatedPictures[currentIndex]
        val updatedMetadata = currentPicture.pictureMetadata.copy(
            ePassportSkipReason = reason,
        )
        updatedPictures[currentIndex] = currentPicture.copy(
            pictureMetadata = updatedMetadata,
            reviewed = false,
            isProcessed = false,
            skipped = true,
        )
        uiState = uiState.copy(picturesRequired = updatedPictures)
        onReviewContinue()
    }

    /**
     * Marks the ePassport picture reviewed and verified and clears any earlier skip before
     * submitting and advancing.
     */
    fun onEpassportReadSuccessfully() {
        val updatedPictures = uiState.picturesRequired.toMutableList()
        updatedPictures[uiState.currentPictureIndex] = uiState.getCurrentPicture().copy(
            reviewed = true,
            isProcessed = true,
            skipped = false,
        )
        uiState = uiState.copy(picturesRequired = updatedPictures)
        onReviewContinue()
    }

    /**
     * Goes back to the instructions screen and sets scan progress to idle. failedStepIndex is not
     * reset here; that happens in onContinueInstructions or resetEpassportScanProgress.
     */
    fun onBackFromEpassportScanning() {
        val flowResult = (flowUseCase as FlowNavigator).navigateTo(flowSteps, flowPosition, CaptureStep.INSTRUCTIONS)
        if (flowResult is NavigateTo) {
            flowPosition = flowResult.position
            uiState = uiState.copy(
                identificationStatus = flowResult.identificationStatus,
                ePassportScanProgress = EPassportScanProgress.WAITING,
            )
        } else {
            uiState = uiState.copy(
                identificationStatus = IdentificationStatus.DISPLAYING_INSTRUCTIONS,
                ePassportScanProgress = EPassportScanProgress.WAITING,
            )
        }
    }

    /**
     * Reads the chip on the IO dispatcher and passes this ViewModel to the reader, so results come
     * back through its public methods.
     */
    fun handleEPassportTag(tag: Tag) {
        viewModelScope.launch(Dispatchers.IO) {
            ReadEpassportAction(this@IdentificationViewModel, tag)()
        }
    }

    /**
     * Prepares a new scan attempt and counts it in numberOfTries.
     */
    fun resetEpassportScanProgress() {
        uiState = uiState.copy(
            ePassportScanProgress = EPassportScanProgress.WAITING,
            failedStepIndex = -1,
        )
        numberOfTries++
    }

    @Suppress("TooGenericExceptionCaught")
    fun onReviewPicture() {
        // The exception is caught inside the coroutine, so a failing review falls back to
        // submitting the picture asynchronously.
        viewModelScope.launch {
            try {
                VerifyPictureAction(this@IdentificationViewModel)()
            } catch (_: Exception) {
                // It should never happen. If it does, we just submit the file.
                onReviewContinue()
            }
        }
    }

    /**
     * The retake event is sent with the count before it is increased. The file and validations are
     * then cleared, and the flow goes back to CAPTURING.
     */
    fun onRetakePicture() {
        (trackingUseCase as AnalyticsTracker).trackPictureCaptured(uiState, idType, numberOfTries, "retake")
        numberOfTries++

        val updatedPictures = uiState.picturesRequired
            .mapIndexed { index, picture ->
                if (index == uiState.currentPictureIndex) {
                    picture.copy(
                        file = null,
                        validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java).apply {
                            picture.validations.keys.forEach { put(it, null) }
                        },
                        isProcessed = false,
                    )
                } else {
                    picture
                }
            }
            .toMutableList()

        val flowResult = (flowUseCase as FlowNavigator).navigateTo(flowSteps, flowPosition, CaptureStep.CAPTURING)

        if (flowResult is NavigateTo) {
            flowPosition = flowResult.position
            uiState = uiState.copy(
                picturesRequired = updatedPictures,
                identificationStatus = flowResult.identificationStatus,
            )
        } else {
            uiState = uiState.copy(
                picturesRequired = updatedPictures,
                identificationStatus = IdentificationStatus.CAPTURING_PICTURE,
            )
        }
    }

    /**
     * Finishes the current picture. It saves numberOfTries and the proceeded flag into the
     * metadata, resets the counter to 1, submits the picture, then moves to the first screen of
     * the next step. A null proceededWithValidationIssues overwrites any earlier value, because it
     * is assigned directly rather than merged.
     */
    fun onReviewContinue(proceededWithValidationIssues: Boolean? = null) {
        (trackingUseCase as AnalyticsTracker).trackLivenessResult(uiState, idType, numberOfTries)

        val updatedPictures = uiState.picturesRequired.toMutableList()
        updatedPictures[uiState.currentPictureIndex] = uiState.getCurrentPicture().copy(
            pictureMetadata = uiState.getCurrentPicture().pictureMetadata.copy(
                numberOfTries = numberOfTries,
                proceededWithValidationIssues = proceededWithValidationIssues,
            ),
        )
        uiState = uiState.copy(picturesRequired = updatedPictures)
        numberOfTries = 1
        // Must follow the uiState update, because submitPicture reads the picture from uiState and
        // so sends the updated metadata.
        submitPicture(uiState.currentPictureIndex)

        // First screen of the next step
        val nextStepIndex = flowPosition.stepIndex + 1
        // Example: with three steps and flowPosition at step 2, nextStepIndex is 3, so the result
        // is FlowComplete and the status becomes UPLOADING_PICTURES. markSubmitted may later
        // replace that status with DONE.
        val flowResult: FlowResult = if (nextStepIndex >= flowSteps.size) {
            FlowComplete
        } else {
            val nextStep = flowSteps[nextStepIndex]
            val screen = nextStep.screens.firstOrNull()
            if (screen == null) {
                FlowUnavailable
            } else {
                NavigateTo(FlowPosition(nextStepIndex, 0), screen, nextStep.pictureIndex, screen.toUiStep())
            }
        }

        // FlowUnavailable leaves both the status and the position unchanged.
        if (flowResult is FlowComplete) {
            uiState = uiState.copy(identificationStatus = IdentificationStatus.UPLOADING_PICTURES)
        } else if (flowResult is NavigateTo) {
            flowPosition = flowResult.position
            // After a liveness picture the next picture goes straight to capturing
            val nextIdentificationStatus = if (uiState.getCurrentPictureType() == PictureType.LIVENESS) {
                IdentificationStatus.CAPTURING_PICTURE
            } else {
                flowResult.identificationStatus
            }
            uiState = uiState.copy(
                currentPictureIndex = flowResult.pictureIndex,
                identificationStatus = nextIdentificationStatus,
            )
        }
    }

    /**
     * Sets autoCapture to false in place on the current metadata before switching to
     * MANUAL_CAPTURING.
     */
    fun startManualCapturing() {
        uiState.getCurrentPicture().pictureMetadata.autoCapture = false
        uiState = uiState.copy(cameraStatus = CameraStatus.MANUAL_CAPTURING, frameAnalysisResult = null)
    }

    /**
     * Converts every required picture, including skipped and unsubmitted ones, through toPicture.
     */
    fun getPictures(): List<CaptureIdPicture> = uiState.picturesRequired.map {
        it.toPicture()
    }

    private fun startCameraScanning() {
        uiState = uiState.copy(cameraStatus = CameraStatus.SCANNING, frameAnalysisResult = null)
    }

    /**
     * Channel() with no arguments is a rendezvous channel, so processFrame's sends wait for a
     * consumer. Each frame launches its own processing coroutine on Dispatchers.Default and, while
     * the channel is open for receive, one receiving coroutine on the main dispatcher that takes
     * one result, stores it in uiState and acts on it.
     */
    private fun processImageProxy(imageProxy: ImageProxy) {
        if (channelFrames == null) {
            channelFrames = Channel<FrameAnalysisResult>()
        }

        channelFrames?.let { channel ->
            if (!channel.isClosedForSend) {
                this.viewModelScope.launch(Dispatchers.Default) {
                    ProcessFrameAction(this@IdentificationViewModel, imageProxy, channel)()
                }
            } else {
                imageProxy.close()
            }

            if (!channel.isClosedForReceive) {
                viewModelScope.launch {
                    ReceiveFrameResultAction(channel, this@IdentificationViewModel)()
                }
            }
        } ?: run {
            imageProxy.close()
        }
    }

    /**
     * Only the three actionable results change state; every other analysis result is ignored.
     */
    fun processFrameAnalysisResult(frameAnalysisResult: FrameAnalysisResult) {
        when (frameAnalysisResult.analysisResult) {
            LivenessAction.SUCCESSFUL -> startCapturing()
            LivenessAction.TIME_OUT -> enableManualCapture()
            LivenessAction.LIVENESS_FINISHED -> livenessFinished()
            else -> Unit
        }
    }

    /**
     * The camera goes idle before onReviewContinue submits the liveness picture and advances.
     */
    private fun livenessFinished() {
        uiState = uiState.copy(cameraStatus = CameraStatus.IDLE, frameAnalysisResult = null)
        onReviewContinue()
    }

    /**
     * Cancelling the channel stops both frame processing and its consumers. Clearing the field
     * lets the next scan create a fresh channel. MANUAL_CAPTURE differs from the MANUAL_CAPTURING
     * status set by startManualCapturing.
     */
    private fun enableManualCapture() {
        uiState = uiState.copy(cameraStatus = CameraStatus.MANUAL_CAPTURE, frameAnalysisResult = null)
        channelFrames?.cancel()
        channelFrames = null
    }

    /**
     * The channel is cancelled first so no further analysis results arrive during the capture.
     * autoCapture is then set in place before AUTO_CAPTURING is published.
     */
    private fun startCapturing() {
        channelFrames?.cancel()
        channelFrames = null
        uiState.getCurrentPicture().pictureMetadata.autoCapture = true
        uiState = uiState.copy(cameraStatus = CameraStatus.AUTO_CAPTURING, frameAnalysisResult = null)
    }

    @Suppress("ReturnCount", "TooGenericExceptionCaught")
    private fun submitPicture(pictureIndex: Int) {
        val pictures = uiState.picturesRequired
        if (pictureIndex < 0 || pictureIndex >= pictures.size) {
            onErrorOccurred(ErrorType.UNEXPECTED_ERROR, "Invalid picture index: $pictureIndex")
            return
        }
        val picture = pictures[pictureIndex]

        if (picture.skipped) {
            // Writes into the metadata object held by uiState before the upload starts, so the
            // submitted picture carries the country's NFC support.
            picture.pictureMetadata.hasNfcPassport = transaction.idCountry?.hasNfcPassport
            viewModelScope.launch {
                try {
                    ProcessPassportPictureJob(pictureIndex, this@IdentificationViewModel, picture).run()
                } catch (error: Exception) {
                    onErrorOccurred(ErrorType.UNEXPECTED_ERROR, error.message.orEmpty())
                }
            }
            return
        }

        if (picture.pictureType != PictureType.EPASSPORT && picture.file == null) {
            onErrorOccurred(ErrorType.UNEXPECTED_ERROR, "Missing file for ${picture.pictureType} at index $pictureIndex")
            return
        }

        viewModelScope.launch {
            try {
                if (picture.pictureType == PictureType.EPASSPORT) {
                    ProcessPassportPictureJob(pictureIndex, this@IdentificationViewModel, picture).run()
                } else {
                    SubmitTransactionJob(pictureIndex, this@IdentificationViewModel, picture).run()
                }
            } catch (error: Exception) {
                onErrorOccurred(ErrorType.UNEXPECTED_ERROR, error.message.orEmpty())
            }
        }
    }

    /**
     * A skipped picture counts as finished even before its own upload completes. For example, with
     * [FRONT, EPASSPORT skipped], finishing FRONT's upload alone is enough to reach DONE.
     */
    fun markSubmitted(pictureIndex: Int) {
        val updated = uiState.picturesRequired.toMutableList()
        updated[pictureIndex] = updated[pictureIndex].copy(submitted = true)
        uiState = uiState.copy(picturesRequired = updated)

        if (uiState.picturesRequired.all { it.submitted || it.skipped }) {
            (trackingUseCase as AnalyticsTracker).trackProcessSuccess(idType, transaction)
            uiState = uiState.copy(identificationStatus = IdentificationStatus.DONE)
        }
    }

    /**
     * Sets the camera to idle and removes the frame channel, so the next scan starts with a fresh
     * one.
     */
    private fun stopCamera() {
        uiState = uiState.copy(cameraStatus = CameraStatus.IDLE, frameAnalysisResult = null)
        channelFrames?.cancel()
        channelFrames = null
    }

    /**
     * Every error ends the flow: the status becomes CANCELLED and resultInfo carries the error
     * type and message.
     */
    fun onErrorOccurred(errorType: ErrorType, message: String) {
        uiState = uiState.copy(
            identificationStatus = IdentificationStatus.CANCELLED,
            resultInfo = ResultInfo.error(errorType, message),
        )
    }
}
