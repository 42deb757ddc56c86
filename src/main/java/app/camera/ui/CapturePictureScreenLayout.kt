/*
 * Lays out the full picture-capture screen as one stacked Box: a live camera preview at the back,
 * then overlays fed by the same uiState, then a top scrim and bar and a bottom shutter bar drawn
 * on top. State flows in only through uiState. User actions and preview events flow out through
 * callbacks and the two preview lambdas, which go straight to the preview surface.
 */
package app.camera.ui

import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.IntSize
import app.camera2.CapturePictureCallbacks
import app.camera2.CapturePictureUiState
import app.camera4.CameraMaskOverlay
import app.camera4.CameraPreviewSurface
import app.camera4.CameraShutterBar
import com.syrono.model.PictureType

@Composable
fun CapturePictureScreenLayout(
    modifier: Modifier = Modifier,
    uiState: CapturePictureUiState,
    callbacks: CapturePictureCallbacks,
    onPreviewSizeChanged: (IntSize) -> Unit,
    onPreviewViewCreated: (PreviewView) -> Unit
) {
    // The background is applied before the inset padding, so black fills the area under the status
    // and navigation bars while children are placed only inside the inset-free region.
    val containerModifier = modifier
        .clearAndSetSemantics {
            // Clearing semantics hides every child node, buttons included, from accessibility
            // services and tests. The screen exposes only this one description, built from idType
            // and the picture label.
            contentDescription = "CapturePictureScreen ${uiState.idType} ${uiState.picture.pictureType}"
        }
        .fillMaxWidth()
        .background(Color.Black)
        .windowInsetsPadding(WindowInsets.statusBars)
        .windowInsetsPadding(WindowInsets.navigationBars)

    Box(modifier = containerModifier, contentAlignment = Alignment.TopStart) {
        // Fill-centre is used only for SELFIE and LIVENESS and not for any other picture type.
        val isFaceCapture =
            uiState.picture.pictureType == PictureType.SELFIE || uiState.picture.pictureType == PictureType.LIVENESS

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.Black),
            contentAlignment = Alignment.TopStart
        ) {
            // Children of this Box are drawn in order, so the preview sits at the back and each
            // later child paints over it.
            CameraPreviewSurface(
                onSizeChanged = onPreviewSizeChanged,
                onPreviewViewCreated = onPreviewViewCreated,
                modifier = Modifier.fillMaxSize(),
                isFillCenter = isFaceCapture
            )

            CameraMaskOverlay(
                uiState = uiState,
                modifier = Modifier.fillMaxSize()
            )
            CameraGuidanceOverlay(
                uiState = uiState,
                modifier = Modifier.fillMaxSize()
            )

            // The scrim comes before the top bar, so the bar is drawn above it.
            CameraTopScrim(modifier = Modifier.align(Alignment.TopCenter))
            CameraTopBar(
                cameraStatus = uiState.cameraStatus,
                onCancel = callbacks.onCancel,
                modifier = Modifier.align(Alignment.TopStart)
            )

            // Aligned to the bottom edge; it reads the same cameraStatus as the top bar.
            CameraShutterBar(
                cameraStatus = uiState.cameraStatus,
                onManualCaptureClick = callbacks.onManualCaptureClick,
                modifier = Modifier.align(Alignment.BottomCenter)
            )
        }
    }
}
