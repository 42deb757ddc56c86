/*
 * Fills the scaffold's inner area with the captured picture. The scaffold padding passes through
 * as content padding, and the surface is highlighted whenever the UI state marks the picture
 * valid.
 */
package app.compose.uploading

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uiversion.ReviewImageSurface
import review.picture.ReviewPictureUiState

@Composable
internal fun ReviewPictureScaffoldInner(
    uiState: ReviewPictureUiState,
    innerPadding: PaddingValues,
) {
    ReviewImageSurface(
        modifier = Modifier,
        picture = uiState.picture,
        isValidPicture = uiState.isValidPicture,
        contentPadding = innerPadding,
    )
}
