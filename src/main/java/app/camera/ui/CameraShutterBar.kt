/*
 * Composes the manual shutter button only while the camera status is MANUAL_CAPTURE, and otherwise
 * renders nothing. Clicks go to onManualCaptureClick, and 48 dp of bottom padding is added to the
 * caller's modifier.
 */
package app.camera.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera.model.CameraStatus
import app.camera4.CapturePictureButton

@Composable
fun CameraShutterBarV1(
    cameraStatus: CameraStatus,
    onManualCaptureClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    if(cameraStatus != CameraStatus.MANUAL_CAPTURE){
        return
    }

    CapturePictureButton.showCapturePictureButton(
        modifier.padding(bottom = 48.dp),
        onManualCaptureClick,
        currentComposer, 0, 0
    )
}
