/*
 * Draws the camera's capture guidance: a frame overlay plus an instruction label placed above the
 * frame's centre. The overlay model is built from the picture, the frame analysis result, the
 * preview size and the camera status. Both the frame and the label read from that model. The label
 * shows only while the camera is scanning or capturing and the model has non-blank text it allows
 * to be drawn. Liveness captures use a direction instruction, and every other type uses a pill
 * with animated dots.
 */
package app.camera.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera.model.CameraStatus
import app.camera2.CapturePictureUiState
import app.camera4.GuidanceFrameOverlay
import app.camera4.rememberGuidanceOverlayModel
import com.syrono.model.PictureType

@Composable
internal fun CameraGuidanceOverlay(
    uiState: CapturePictureUiState,
    modifier: Modifier = Modifier,
) {
    val model = rememberGuidanceOverlayModel(
        picture = uiState.picture,
        pictureType = uiState.picture.pictureType,
        analysisResult = uiState.frameAnalysisResult,
        previewSize = uiState.previewSize,
        cameraStatus = uiState.cameraStatus,
    )

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        GuidanceFrameOverlay(
            model = model,
            modifier = Modifier.matchParentSize(),
        )

        // If any of these checks holds, only the label is left out and the frame overlay stays
        // drawn.
        if (model.text.isNullOrBlank() ||
            (uiState.cameraStatus != CameraStatus.SCANNING && uiState.cameraStatus != CameraStatus.AUTO_CAPTURING && uiState.cameraStatus != CameraStatus.MANUAL_CAPTURING) ||
            !model.drawText
        ) {
            return@Box
        }

        // Face captures place the instruction higher above the frame
        val labelOffset = when (uiState.picture.pictureType) {
            PictureType.SELFIE, PictureType.LIVENESS -> (-140).dp
            else -> (-120).dp
        }

        // Liveness steps show which way to turn, so they take the direction, not the animated
        // dots.
        if (uiState.picture.pictureType == PictureType.LIVENESS) {
            LivenessDirectionInstruction(
                direction = model.livenessDirection,
                label = model.text,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = labelOffset),
            )
        } else {
            InstructionPill(
                text = model.text,
                animated = model.animatedDots,
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(y = labelOffset),
            )
        }
    }
}
