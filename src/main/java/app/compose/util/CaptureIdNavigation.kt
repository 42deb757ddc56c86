/*
 * Shows the ID capture flow as one composable that picks a screen from the ordinal of the view
 * model's current step and wires each screen's callbacks back to the view model. Steps 0 to 2 show
 * liveness, camera capture and review. The capture and review steps also start camera or review
 * work through a LaunchedEffect, once per picture type. Steps 3 and 4 hand control to the caller's
 * finish or cancel callbacks, and back presses are ignored throughout.
 */
package app.compose.util

import app.analytics.ErrorLogger
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.camera.CapturePictureScreen
import com.syrono.identification.viewmodel.CaptureIdViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.liveness2.DisplayLivenessHuaweiScreen
import app.identification.review.ReviewPictureScreen
import java.io.File

/**
 * A top-level mutable list holding only the camera permission, shared by every caller.
 */
val cameraPermissions = mutableListOf(android.Manifest.permission.CAMERA)

@Composable
fun CaptureIdContent(
    modifier: Modifier = Modifier,
    viewModel: CaptureIdViewModel,
    errorLogger: ErrorLogger,
    onFinishSuccessfully: () -> Unit,
    onCancel: () -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()


    // Steps in order: liveness, capture picture, review picture, finished, canceled.
    when (viewModel.uiState.captureIdStatus.ordinal) {

        0 -> {
            DisplayLivenessHuaweiScreen(
                modifier = modifier,
                context = context,
                coroutineScope = scope,
                picture = viewModel.uiState.picture,
                errorLogger = errorLogger,
                onPictureCaptured = { uri, pictureMetadata ->
                    viewModel.onLivenessCaptured(File(requireNotNull(uri?.path)), pictureMetadata)
                },
                onLivenessTimeOut = viewModel::onLivenessTimeOut,
                onCancel = viewModel::onCaptureCanceled
            )
        }
        1 -> {
            val picture = viewModel.uiState.picture
            CapturePictureScreen(
                modifier = modifier,
                idType = picture.idType,
                picture = picture,
                frameAnalysisResult = viewModel.uiState.frameAnalysisResult,
                cameraStatus = viewModel.uiState.cameraStatus,
                onFrameCaptured = viewModel::onFrameCaptured,
                onActionCaptured = {},
                startManualCapturing = viewModel::startManualCapturing,
                onPictureCaptured = { file -> viewModel.onPictureCaptured(requireNotNull(file)) },
                onCancel = viewModel::onCaptureCanceled,
                errorLogger = errorLogger
            )

            // Keyed on the picture type, so the camera starts again when the flow moves to another
            // picture type, but not on every recomposition.
            LaunchedEffect(picture.pictureType) {
                withContext(Dispatchers.Main.immediate) {
                    CameraStartedCoroutine(viewModel)(this)
                }
            }
        }
        2 -> {
            val picture = viewModel.uiState.picture
            ReviewPictureScreen(
                modifier = modifier,
                picture = picture,
                onRetake = viewModel::onRetakePicture,
                onContinue = { viewModel.onContinue() }
            )

            // Review work starts once per picture type shown, not on each recomposition.
            LaunchedEffect(picture.pictureType) { ReviewPictureCoroutine(viewModel)(this) }
        }
        3 -> {
            // Called directly during composition, so it can run again on every recomposition while
            // the step stays at 3; the callback passed in must tolerate repeated calls.
            onFinishSuccessfully()
        }
        4 -> {
            onCancel()
        }
        else -> throw NoWhenBranchMatchedException()
    }

    // Back presses are ignored on this screen.
    BackHandler(true) {
    }
}
