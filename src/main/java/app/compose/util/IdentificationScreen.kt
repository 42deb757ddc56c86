/*
 * Hosts the top-level identification UI. It watches the view model's status, runs callbacks when
 * that status changes, and picks the screen to show for it. UPLOADING_PICTURES shows the count of
 * remaining pictures, DONE shows a centered spinner, and every other status goes to
 * the navigation flow.
 */
package app.compose.util

import android.Manifest
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.ErrorLogger
import app.camera.model.IdentificationStatus
import app.camera.model.getTotalCaptureCount
import app.compose.processing.ProcessingImagesScreenKt
import androidx.compose.runtime.currentComposer
import app.identification.flow.NavigationIdentification
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.ResultInfo

/**
 * Declared as a mutable list, so its contents can change at runtime; CAMERA is the only entry
 * given here.
 */
val requiredPermissions =
    mutableListOf(
        Manifest.permission.CAMERA
    )

@Composable
fun MainContent(
    modifier: Modifier = Modifier,
    viewModel: IdentificationViewModel,
    errorLogger: ErrorLogger,
    onReadNfc: () -> Unit,
    onFinishSuccessful: () -> Unit,
    onCancel: (ResultInfo?) -> Unit
) {
    val status = viewModel.uiState.identificationStatus

    // rememberUpdatedState keeps a single State object across recompositions, while its value
    // always follows the latest status.
    val uiState = rememberUpdatedState(status)

    // Keying the effect on the status restarts it whenever the status changes. So onReadNfc or
    // onFinishSuccessful fires once per change into its status, not on every recomposition.
    LaunchedEffect(uiState.value) {
        UiStateEffect(
            onReadNfc,
            onFinishSuccessful,
            uiState
        ).invoke()
    }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        when (uiState.value) {
            IdentificationStatus.UPLOADING_PICTURES -> ProcessingImagesScreenKt.ProcessingImagesScreen(
                Modifier, viewModel.uiState.getTotalCaptureCount(), 0, currentComposer, 2
            )

            IdentificationStatus.DONE -> Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }

            else -> NavigationIdentification(
                modifier = Modifier.fillMaxSize(),
                viewModel = viewModel,
                errorLogger = errorLogger,
                onCancel = onCancel
            )
        }
    }
}
