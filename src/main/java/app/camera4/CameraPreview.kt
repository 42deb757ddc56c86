/*
 * Embeds a CameraX PreviewView in Compose and passes the created view back to the caller through
 * onPreviewViewCreated. It also reports the composable's pixel size after each layout, so the
 * caller can match geometry to the on-screen preview.
 */
package app.camera4

import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun CameraPreviewSurface(
    onSizeChanged: (IntSize) -> Unit,
    onPreviewViewCreated: (PreviewView) -> Unit,
    modifier: Modifier = Modifier,
    isFillCenter: Boolean = false
) {
    // FILL_CENTER crops the stream to cover the view. FIT_CENTER, the default, shows the whole
    // frame and can leave empty bands.
    val scaleType = if (isFillCenter) PreviewView.ScaleType.FILL_CENTER else PreviewView.ScaleType.FIT_CENTER
    AndroidView(factory = { ctx ->
        PreviewView(ctx).apply {
            this.scaleType = scaleType
            // COMPATIBLE mode renders through a TextureView, which layers and transforms like an
            // ordinary view.
            implementationMode = PreviewView.ImplementationMode.COMPATIBLE
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // The factory runs only when the view is created. The callback and the scale type are
            // therefore applied once, not on every recomposition.
            onPreviewViewCreated(this)
        }
    }, modifier = modifier
        .fillMaxSize()
        .onGloballyPositioned { coordinates ->
            onSizeChanged(coordinates.size)
        })
}
