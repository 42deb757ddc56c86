/*
 * Draws the captured picture on the review screen, picking the renderer from ThemeState.uiVersion.
 */
package app.uiversion

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera.model.Picture
import app.compose.preview.showPicture
import app.compose.uploading.ReviewImageSurfaceV1
import app.theme.ThemeState
import com.syrono.model.UiVersion

@Composable
fun ReviewImageSurface(
    modifier: Modifier = Modifier,
    picture: Picture,
    isValidPicture: Boolean,
    contentPadding: PaddingValues = PaddingValues(0.dp),
) {
    when (ThemeState.uiVersion) {
        UiVersion.V1 -> {
            ReviewImageSurfaceV1(
                modifier = modifier,
                picture = picture,
                highlighted = isValidPicture,
                contentPadding = contentPadding
            )
        }

        UiVersion.V2 -> {
            // The V2 renderer gets only the modifier and the picture, so the validity flag and the
            // content padding affect only V1.
            showPicture(
                modifier = modifier,
                picture = picture
            )
        }
    }
}
