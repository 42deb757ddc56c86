/*
 * Shows a black close button that calls onCancel, with 16 dp of padding around a 36 dp button.
 */
package app.camera.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.camera.model.CameraStatus
import com.syrono.identification.R

@Composable
internal fun CameraTopBar(
    cameraStatus: CameraStatus,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // While an auto or manual capture is in progress nothing is emitted, so no close button is
    // offered mid-shot.
    if (cameraStatus == CameraStatus.AUTO_CAPTURING || cameraStatus == CameraStatus.MANUAL_CAPTURING) {
        return
    }

    IconButton(
        onClick = onCancel,
        modifier = modifier
            .padding(16.dp)
            .size(36.dp),
    ) {
        Icon(
            painter = painterResource(R.drawable.camera_close_icon),
            contentDescription = "cross icon",
            tint = Color.Black,
        )
    }
}
