/*
 * Draws the captured ID image from a Coil async painter as a full-width picture in a fixed 4:3
 * frame with rounded corners.
 */
package app.compose.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImagePainter

@Composable
fun reviewImageSurfaceContent(painter: AsyncImagePainter) {
    // aspectRatio sets the height to three quarters of the width, so 320 dp wide gives 240 dp
    // tall. FillWidth scales the image to that width, and clip trims any overflow to the rounded
    // shape.
    Image(
        painter = painter,
        contentDescription = "Captured ID image",
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(4f / 3f)
            .clip(RoundedCornerShape(12.dp)),
        contentScale = ContentScale.FillWidth
    )
}
