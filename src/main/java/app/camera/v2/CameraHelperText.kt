/*
 * Picks the capture hint shown over the camera preview and draws it as a rounded label.
 * CameraHelperText reads the capture state and shows no hint while a capture is running or once a
 * liveness action has been detected. Otherwise it chooses a string from the picture type and the
 * latest frame-analysis status, and appends animated dots to scanning and liveness prompts.
 * CameraHelperTextContent then places the label just below a capture rectangle whose size it
 * recomputes from the available space and the picture type.
 */
package app.camera.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.analysis.LivenessAction as FrameAnalysisStatus
import app.camera.model.CameraStatus
import app.camera.model.LivenessAction
import app.camera.model.getCurrentLivenessActionKey
import app.camera2.CapturePictureUiState
import app.camera3.isSelfieOrLiveness
import app.theme.OnBoardIdColors.getOnBoardIdBackground
import app.theme.OnBoardIdColors.getOnBoardIdTextSecondary
import app.ui.common.rememberAnimatedDots

import com.syrono.library.R
import com.syrono.model.PictureType

@Composable
internal fun CameraHelperText(uiState: CapturePictureUiState, modifier: Modifier = Modifier) {
    val analysisResult = uiState.frameAnalysisResult?.analysisResult
    val type = uiState.picture.pictureType
    val cameraStatus = uiState.cameraStatus
    val isFaceType = isSelfieOrLiveness(type)
    val metadata = uiState.picture.pictureMetadata
    // Index 0 is the first liveness step; on later steps any liveness result hides the hint.
    val isFirstAction = metadata.indexCurrentLivenessAction == 0
    // On the first step a liveness result only hides the hint once the picture is valid
    val isDetected = (analysisResult == FrameAnalysisStatus.LIVENESS_ACTION_VALID || analysisResult == FrameAnalysisStatus.LIVENESS_ACTION_INVALID) && (!isFirstAction || uiState.picture.isValid)
    // While a capture is in progress no hint is shown, so the status checks below are skipped.
    val autoCaptureOrManual = cameraStatus == CameraStatus.AUTO_CAPTURING || cameraStatus == CameraStatus.MANUAL_CAPTURING
    // The second value marks prompts that should pulse with animated dots.
    val (text, hasAnimatedDots) = if (autoCaptureOrManual) {
        null to false
    } else {
        when {
            // Order matters: a detected liveness action takes priority over every type or status
            // check below.
            isDetected -> null to false

            // An undetected liveness picture always takes this branch, so the status cases below
            // apply only to other types; an unmatched action name yields no hint.
            type == PictureType.LIVENESS -> {
                val actionKey = metadata.getCurrentLivenessActionKey()
                when (actionKey) {
                    LivenessAction.CENTER_FACE.key -> stringResource(R.string.action_instruction_center_face) to true
                    LivenessAction.TURN_LEFT_FACE.key -> stringResource(R.string.action_instruction_turn_left_face) to true
                    LivenessAction.TURN_RIGHT_FACE.key -> stringResource(R.string.action_instruction_turn_right_face) to true
                    else -> null to false
                }
            }

            // On NOT_FOUND, face types and documents get separate scanning prompts, both dotted.
            analysisResult == FrameAnalysisStatus.NOT_FOUND -> {
                if (isFaceType) {
                    stringResource(R.string.scanning_face) to true
                } else {
                    stringResource(R.string.scanning_general) to true
                }
            }

            // These two are static prompts without dots.
            analysisResult == FrameAnalysisStatus.TOO_SMALL -> stringResource(R.string.auto_capture_far) to false
            analysisResult == FrameAnalysisStatus.FRAME_VALID -> stringResource(R.string.hold_steady) to false
            else -> null to false
        }
    }
    // Null or blank text renders nothing, not even the background box.
    if (text.isNullOrBlank()) return
    // rememberAnimatedDots is called only on the dotted path, so its state exists only while such
    // a prompt is shown.
    CameraHelperTextContent(text = if (hasAnimatedDots) "$text${rememberAnimatedDots()}" else text, type, modifier)
}

@Composable
internal fun CameraHelperTextContent(text: String, type: PictureType, modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val density = LocalDensity.current
        // Sizes are taken in pixels from the box constraints, then converted back to dp for the
        // padding.
        val screenHeight = constraints.maxHeight.toFloat()
        val screenWidth = constraints.maxWidth.toFloat()
        val smallPadding = with(density) { 10.dp.toPx() }
        val yOffset = when (type) {
            PictureType.SELFIE, PictureType.LIVENESS -> with(density) { 48.dp.toPx() }
            else -> with(density) { 24.dp.toPx() }
        }
        // The rectangle spans the width minus 10dp on each side; ID sides get a 4:3 landscape
        // height, and face types a square.
        val rectWidth = screenWidth - smallPadding * 2
        val rectHeight = when (type) {
            PictureType.FRONT, PictureType.BACK, PictureType.EPASSPORT -> rectWidth / 4 * 3
            PictureType.SELFIE, PictureType.LIVENESS -> rectWidth
        }
        // Example at density 3, 1080x2000 px, FRONT: padding 30, width 1020, height 765, extra
        // space (2000-765)/2 = 617.5, plus 24dp = 72 gives 689.5 px, about 229.8dp of bottom
        // padding.
        val extraSpaceY = (screenHeight - rectHeight) / 2f
        val alignY = extraSpaceY + yOffset
        val textY = with(density) { alignY.toDp() }
        // With that bottom padding, the label sits yOffset below the lower edge of a vertically
        // centred rectangle.
        Box(modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = textY)) {
            Box(
                modifier = Modifier
                    .background(getOnBoardIdBackground().copy(alpha = 0.9f), RoundedCornerShape(14.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp)
            ) {
                Text(text = text, color = getOnBoardIdTextSecondary(), fontSize = 16.sp, fontWeight = FontWeight.Medium)
            }
        }
    }
}
