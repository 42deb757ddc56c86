/* The manual shutter bar of the capture screen, V1 or V2 by ThemeState.uiVersion. */
package app.camera4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera.model.CameraStatus
import app.camera.ui.CameraShutterBarV1
import app.camera.v2.CameraShutterBarV2
import app.theme.ThemeState
import com.syrono.model.UiVersion

@Composable
fun CameraShutterBar(cameraStatus: CameraStatus, onManualCaptureClick: () -> Unit, modifier: Modifier = Modifier) {
    when (ThemeState.uiVersion) {
        UiVersion.V1 -> CameraShutterBarV1(cameraStatus, onManualCaptureClick, modifier)
        UiVersion.V2 -> CameraShutterBarV2(cameraStatus, onManualCaptureClick, modifier)
    }
}
