/*
 * Picks which identification screen to show from the view model's current state and wires each
 * screen's callbacks back to view model methods, so every user action changes that state and
 * recomposition swaps the screen. The three Display wrappers pass data through to their screens.
 * The capture and review wrappers also notify the view model once through LaunchedEffect after
 * they enter composition. A no-op BackHandler registered after the state switch swallows system
 * back presses while a screen is shown.
 */
package app.identification.flow

import android.nfc.NfcAdapter
import androidx.activity.compose.BackHandler
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.analytics.ErrorLogger
import app.camera.CapturePictureScreen
import app.camera.model.LivenessAlgorithm
import app.camera.model.Picture
import app.camera.model.countDistinctPictureTypesSoFar
import app.camera.model.getCurrentPicture
import app.camera.model.getCurrentPictureType
import app.camera.model.getTotalCaptureCount
import app.camera.model.isPassportChipVerified
import app.identification.review.ReviewPictureScreen
import app.liveness2.DisplayLivenessHuaweiScreen
import app.ui.instructions.InstructionsScreen
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import app.camera.model.IdentificationStatus
import java.io.File

@Composable
public fun NavigationIdentification(
    modifier: Modifier = Modifier,
    viewModel: IdentificationViewModel,
    errorLogger: ErrorLogger,
    onCancel: (ResultInfo?) -> Unit,
) {
    // Saved across configuration changes; its value is only used here as the restart key for the
    // start effect below.
    val isOnBackPressed = rememberSaveable { mutableStateOf(false) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // The start action runs once on first composition and again each time the saved flag changes
    // value.
    LaunchedEffect(isOnBackPressed.value, block = IdentificationStartAction(viewModel))
    // The else branch returns before BackHandler is registered, so back presses are not swallowed
    // in any state that is not listed.
    when (viewModel.uiState.identificationStatus) {
        IdentificationStatus.VALIDATING_LIVENESS ->
            if (viewModel.uiState.getCurrentPicture().pictureMetadata.livenessAlgorithm == LivenessAlgorithm.HUAWEI) {
                DisplayLivenessHuaweiScreen(
                    modifier = modifier,
                    context = context,
                    coroutineScope = scope,
                    picture = viewModel.uiState.getCurrentPicture(),
                    errorLogger = errorLogger,
                    onPictureCaptured = { uri, pictureMetadata ->
                        viewModel.onPictureCaptured(File(requireNotNull(uri?.path)), pictureMetadata)
                    },
                    onLivenessTimeOut = {
                        viewModel.onLivenessTimeOut()
                    },
                    onCancel = {
                        viewModel.onCaptureCanceled()
                    }
                )
            } else {
                // Live frames and recorded action files go to separate view model callbacks, while
                // the final picture goes through onPictureCaptured as in normal capture.
                DisplayCapturePictureScreen(
                    modifier = modifier,
                    viewModel = viewModel,
                    errorLogger = errorLogger,
                    distinctPictureTypesSoFar = viewModel.uiState.countDistinctPictureTypesSoFar(),
                    totalCaptureCount = viewModel.uiState.getTotalCaptureCount(),
                    onCameraStarted = viewModel::onCameraStarted,
                    onFrame = viewModel::onFrameCaptured, // live frames captured for liveness
                    onFile = viewModel::onActionCaptured, // file captured for liveness
                    onPicture = viewModel::onPictureCaptured,
                    onCancel = viewModel::onCaptureCanceled
                )
            }

        IdentificationStatus.DISPLAYING_INSTRUCTIONS -> {
            val currentPictureType = viewModel.uiState.getCurrentPictureType()
            // Without a key, NFC availability is read once per entry into this branch. Turning NFC
            // on while the instructions are shown has no effect until the branch leaves
            // composition and comes back. A device without NFC has no adapter, so this gives
            // false.
            val nfcEnabled = remember {
                val adapter: NfcAdapter? = NfcAdapter.getDefaultAdapter(context)
                adapter != null && adapter.isEnabled
            }
            DisplayInstructionsScreen(
                modifier = modifier,
                idType = viewModel.uiState.idType,
                currentPictureType = currentPictureType,
                distinctPictureTypesSoFar = viewModel.uiState.countDistinctPictureTypesSoFar(),
                totalCaptureCount = viewModel.uiState.getTotalCaptureCount(),
                passportChipVerified = viewModel.uiState.isPassportChipVerified(),
                nfcEnabled = nfcEnabled,
                onContinue = viewModel::onContinueInstructions,
                onCancel = viewModel::onCancelInstructions,
                onSkip = when (currentPictureType) {
                    // A skip action is offered only for the e-passport step. Every other picture
                    // type passes null, so the instructions screen gets no skip handler.
                    PictureType.EPASSPORT ->
                        fun() {
                            // The first matching check wins. If NFC is off and the chip is also
                            // unverified, the reason is NFC_UNAVAILABLE. Chip status is read from
                            // uiState when the skip is clicked, not when the screen is composed.
                            val reason = when {
                                !nfcEnabled -> EPassportSkipReason.NFC_UNAVAILABLE
                                !viewModel.uiState.isPassportChipVerified() -> EPassportSkipReason.NFC_MRZ_INVALID
                                else -> EPassportSkipReason.NFC_SKIPPED
                            }
                            viewModel.onSkipEpassportScanning(reason)
                        }
                    else ->
                        null
                }
            )
        }

        IdentificationStatus.CAPTURING_PICTURE -> {
            DisplayCapturePictureScreen(
                modifier = modifier,
                viewModel = viewModel,
                errorLogger = errorLogger,
                distinctPictureTypesSoFar = viewModel.uiState.countDistinctPictureTypesSoFar(),
                totalCaptureCount = viewModel.uiState.getTotalCaptureCount(),
                onCameraStarted = viewModel::onCameraStarted,
                onFrame = viewModel::onFrameCaptured,
                onFile = viewModel::onActionCaptured,
                onPicture = viewModel::onPictureCaptured,
                onCancel = viewModel::onCaptureCanceled
            )
        }

        // This is called directly during composition, so it runs again on every recomposition
        // while the state stays CANCELED.
        IdentificationStatus.CANCELLED ->
            onCancel(viewModel.uiState.resultInfo)

        // Both review states render the same screen, and the screen is not told which of the two
        // is active.
        IdentificationStatus.REVIEWING_PICTURE,
        IdentificationStatus.POST_PROCESSING_PICTURE ->
            DisplayReviewScreen(
                modifier = modifier,
                picture = viewModel.uiState.getCurrentPicture(),
                distinctPictureTypesSoFar = viewModel.uiState.countDistinctPictureTypesSoFar(),
                totalCaptureCount = viewModel.uiState.getTotalCaptureCount(),
                onReviewShown = viewModel::onReviewPicture,
                onRetake = viewModel::onRetakePicture,
                onContinue = viewModel::onReviewContinue
            )

        else -> return
    }

    // Back presses are consumed and ignored
    BackHandler(
        enabled = true,
        onBack = {}
    )
}

/**
 * Forwards its arguments unchanged. The defaults treat the chip as verified and NFC as enabled,
 * and offer no skip.
 */
@Composable
fun DisplayInstructionsScreen(
    modifier: Modifier = Modifier,
    idType: IdType,
    currentPictureType: PictureType,
    distinctPictureTypesSoFar: Int,
    totalCaptureCount: Int,
    passportChipVerified: Boolean = true,
    nfcEnabled: Boolean = true,
    onContinue: () -> Unit,
    onCancel: () -> Unit,
    onSkip: (() -> Unit)? = null,
) {
    InstructionsScreen(
        modifier = modifier,
        idType = idType,
        pictureType = currentPictureType,
        currentStep = distinctPictureTypesSoFar,
        totalSteps = totalCaptureCount,
        passportChipVerified = passportChipVerified,
        nfcEnabled = nfcEnabled,
        onContinue = onContinue,
        onBack = onCancel,
        onSkip = onSkip
    )
}

/**
 * Reads idType, the current picture, the analysis result and the camera status from the view
 * model, and takes counts and callbacks from the caller. Manual capture always starts through the
 * view model, whatever callbacks are passed in.
 */
@Composable
fun DisplayCapturePictureScreen(
    modifier: Modifier = Modifier,
    viewModel: IdentificationViewModel,
    errorLogger: ErrorLogger,
    distinctPictureTypesSoFar: Int,
    totalCaptureCount: Int,
    onCameraStarted: () -> Unit,
    onFrame: (ImageProxy) -> Unit,
    onFile: (File) -> Unit,
    onPicture: (File) -> Unit,
    onCancel: () -> Unit
) {
    CapturePictureScreen(
        modifier = modifier,
        idType = viewModel.uiState.idType,
        picture = viewModel.uiState.getCurrentPicture(),
        frameAnalysisResult = viewModel.uiState.frameAnalysisResult,
        cameraStatus = viewModel.uiState.cameraStatus,
        currentStep = distinctPictureTypesSoFar,
        totalSteps = totalCaptureCount,
        onFrameCaptured = onFrame,
        onActionCaptured = { it?.let(onFile) },
        startManualCapturing = viewModel::startManualCapturing,
        onPictureCaptured = { it?.let(onPicture) },
        onCancel = onCancel,
        errorLogger = errorLogger
    )
    // Keyed on the picture type, onCameraStarted runs after the first composition and again only when
    // the type changes. A retake of the same type while this stays composed does not fire it
    // again. Leaving for review and returning does fire it again, because the effect leaves
    // composition.
    LaunchedEffect(viewModel.uiState.getCurrentPicture().pictureType) {
        onCameraStarted()
    }
}

/**
 * onReviewShown is not passed to ReviewPictureScreen. It is called only by the effect at the end
 * of this function.
 */
@Composable
fun DisplayReviewScreen(
    modifier: Modifier = Modifier,
    picture: Picture,
    distinctPictureTypesSoFar: Int,
    totalCaptureCount: Int,
    onReviewShown: () -> Unit,
    onRetake: () -> Unit,
    onContinue: (Boolean?) -> Unit
) {
    ReviewPictureScreen(
        modifier = modifier,
        picture = picture,
        currentStep = distinctPictureTypesSoFar,
        totalSteps = totalCaptureCount,
        onRetake = onRetake,
        onContinue = onContinue
    )
    // A Unit key makes the notification fire once each time the review screen enters composition.
    // Recompositions caused by new picture data do not repeat it.
    LaunchedEffect(Unit) {
        onReviewShown()
    }
}
