/*
 * Maps capture UI state onto IdMaskScreen, deriving the selfie flag and verified flag from the
 * current picture's metadata and captured state.
 */
package app.camera4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera2.CapturePictureUiState
import app.camera3.isSelfieOrLiveness

@Composable
fun CameraMaskOverlay(uiState: CapturePictureUiState, modifier: Modifier = Modifier) {
    val picture = uiState.picture
    // isSelfie is true for the face pictures (SELFIE, LIVENESS).
    val isSelfie = isSelfieOrLiveness(picture.pictureType)
    IdMaskScreen(
        modifier = modifier,
        frameAnalysisResult = uiState.frameAnalysisResult,
        pictureType = picture.pictureType,
        isSelfie = isSelfie,
        isVerified = picture.captured
    )
}
