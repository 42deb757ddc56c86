/*
 * Fills the scaffold body with the review sheet, passing the UI state and both callbacks through
 * to ReviewBottomSheetContent unchanged.
 */
package app.compose.uploading

import androidx.compose.runtime.Composable
import review.picture.ReviewPictureUiState

@Composable
internal fun ReviewPictureScaffoldBody(
    uiState: ReviewPictureUiState,
    onContinue: (isContinueInvalidPicture: Boolean?) -> Unit,
    onRetake: () -> Unit,
) {
    ReviewBottomSheetContent(
        uiState = uiState,
        onContinue = onContinue,
        onRetake = onRetake,
    )
}
