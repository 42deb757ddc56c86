/*
 * Shows the picture-capture screen by choosing the layout that matches the UI version read from
 * ThemeState. Both layouts get the same state, callbacks and preview callbacks; only the V2 layout
 * also gets the preview width and height.
 */
package app.camera4

import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntSize
import app.camera2.CapturePictureCallbacks
import app.camera2.CapturePictureUiState
import app.camera.ui.CapturePictureScreenLayout
import app.camera.v2.Layout
import app.theme.ThemeState
import com.syrono.model.UiVersion

/**
 * Dispatches to the capture screen layout for the active [UiVersion].
 *
 * [UiVersion.V1] delegates to [app.camera.ui.CapturePictureScreenLayout].
 *
 * [UiVersion.V2] delegates to [CapturePictureScreenLayoutV2], which additionally receives
 * [previewWidth] and [previewHeight].
 *
 * @param modifier Modifier passed from the parent.
 * @param uiState Current view state to render.
 * @param callbacks Lambda callbacks to wire to user interactions.
 * @param previewWidth Width of the preview.
 * @param previewHeight Height of the preview.
 * @param onPreviewSizeChanged Callback to track the preview dimensions.
 * @param onPreviewViewCreated Callback once the [PreviewView] is created.
 */
@Composable
fun CapturePictureScreenLayout(
    modifier: Modifier = Modifier,
    uiState: CapturePictureUiState,
    callbacks: CapturePictureCallbacks,
    previewWidth: Int = 1,
    previewHeight: Int = 1,
    onPreviewSizeChanged: (IntSize) -> Unit,
    onPreviewViewCreated: (PreviewView?) -> Unit,
) {
    // ThemeState.uiVersion is read each time this composes, so the branch follows the current
    // version rather than one fixed when the screen opened.
    when (ThemeState.uiVersion) {
        // Kotlin gives explicit imports priority over same-package declarations, so this call goes
        // to the imported V1 layout and does not recurse. The preview width and height are not
        // passed, so their defaults of 1 only matter on the V2 path.
        UiVersion.V1 -> CapturePictureScreenLayout(
            modifier = modifier,
            uiState = uiState,
            callbacks = callbacks,
            onPreviewSizeChanged = onPreviewSizeChanged,
            onPreviewViewCreated = onPreviewViewCreated,
        )
        // Only this branch uses previewWidth and previewHeight.
        UiVersion.V2 -> Layout(
            modifier = modifier,
            uiState = uiState,
            callbacks = callbacks,
            leadingIconRes = previewWidth,
            trailingIconRes = previewHeight,
            onPreviewSizeChanged = onPreviewSizeChanged,
            onPreviewViewCreated = onPreviewViewCreated,
        )
    }
}
