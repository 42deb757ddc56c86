/*
 * Maps capture UI state onto IdMaskScreen, deriving the selfie flag and verified flag from the
 * current picture's metadata and captured state.
 */
package app.camera4

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.camera2.CapturePictureUiState

@Composable
fun CameraMaskOverlay(uiState: CapturePictureUiState, modifier: Modifier = Modifier) {
    val picture = uiState.picture
    // isSelfie is true exactly when the picture's rotation metadata is 0.
    val isSelfie = picture.pictureMetadata.rotation == 0
    IdMaskScreen(
        modifier = modifier,
        frameAnalysisResult = uiState.frameAnalysisResult,
        pictureType = picture.pictureType,
        isSelfie = isSelfie,
        isVerified = picture.captured
    )
}
