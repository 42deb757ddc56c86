/*
 * Shows the picture-capture screen by choosing the layout that matches the UI version read from
 * ThemeState. Both layouts get the same state, callbacks and preview callbacks; only the V2 layout
 * also gets the header's step numbers.
 */
package app.camera4

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import app.camera2.CapturePictureCallbacks
import app.camera2.CapturePictureUiState
import app.camera.ui.CapturePictureScreenLayout
import app.camera.v2.CapturePictureScreenLayoutV2
import app.theme.ThemeState
import com.syrono.model.UiVersion

/**
 * Dispatches to the capture screen layout for the active [UiVersion].
 *
 * [UiVersion.V1] delegates to [app.camera.ui.CapturePictureScreenLayout].
 *
 * [UiVersion.V2] delegates to [CapturePictureScreenLayoutV2], which additionally receives
 * [currentStep] and [totalSteps].
 *
 * @param modifier Modifier passed from the parent.
 * @param uiState Current view state to render.
 * @param callbacks Lambda callbacks to wire to user interactions.
 * @param currentStep Step number shown in the V2 header.
 * @param totalSteps Step count shown in the V2 header.
 * @param onPreviewSizeChanged Callback to track the preview dimensions.
 * @param onPreviewViewCreated Callback once the [PreviewView] is created.
 */
@Composable
fun CapturePictureScreenLayout(
    modifier: Modifier = Modifier,
    uiState: CapturePictureUiState,
    callbacks: CapturePictureCallbacks,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onPreviewSizeChanged: (IntSize) -> Unit,
    onPreviewViewCreated: (PreviewView?) -> Unit,
) {
    // ThemeState.uiVersion is read each time this composes, so the branch follows the current
    // version rather than one fixed when the screen opened.
    when (ThemeState.uiVersion) {
        // Kotlin gives explicit imports priority over same-package declarations, so this call goes
        // to the imported V1 layout and does not recurse. The step numbers are not
        // passed, so their defaults of 1 only matter on the V2 path.
        UiVersion.V1 -> CapturePictureScreenLayout(
            modifier = modifier,
            uiState = uiState,
            callbacks = callbacks,
            onPreviewSizeChanged = onPreviewSizeChanged,
            onPreviewViewCreated = onPreviewViewCreated,
        )
        // Only this branch uses currentStep and totalSteps.
        UiVersion.V2 -> CapturePictureScreenLayoutV2(
            modifier = modifier,
            uiState = uiState,
            callbacks = callbacks,
            currentStep = currentStep,
            totalSteps = totalSteps,
            onPreviewSizeChanged = onPreviewSizeChanged,
            onPreviewViewCreated = onPreviewViewCreated,
        )
    }
}
