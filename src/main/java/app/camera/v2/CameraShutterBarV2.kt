/*
 * Draws the full-width bottom bar of the camera screen and shows the shutter button only while the
 * camera is in manual capture. A themed column holds a 1dp divider and a fixed 152dp area where
 * the button fades in or out. The caller owns `cameraStatus` and gets each tap through
 * `onManualCaptureClick`.
 */
package app.camera.v2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera.model.CameraStatus
import app.theme.OnBoardIdColors

@Composable
fun CameraShutterBarV2(
    cameraStatus: CameraStatus,
    onManualCaptureClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only `MANUAL_CAPTURE` shows the button, and every other status hides it.
    val isManualCapture = cameraStatus == CameraStatus.MANUAL_CAPTURE
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(OnBoardIdColors.getOnBoardIdBackground()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        HorizontalDivider(
            thickness = 1.dp,
            color = OnBoardIdColors.getOnBoardIdBorder(),
        )
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(152.dp),
            contentAlignment = Alignment.Center,
        ) {
            // During the fade-out the button stays composed until the animation ends.
            androidx.compose.animation.AnimatedVisibility(
                visible = isManualCapture,
                enter = fadeIn(),
                exit = fadeOut(),
            ) {
                CapturePictureButtonV2(onClick = onManualCaptureClick)
            }
            // The placeholder is the same 72dp as the button, and both sit centered in the same
            // box, so they overlap during a fade-out. The box's width and height are fixed, so its
            // size stays the same either way.
            if (!isManualCapture) {
                Box(modifier = Modifier.size(72.dp))
            }
        }
    }
}
