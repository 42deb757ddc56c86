/*
 * Shows one captured picture for review, choosing its frame by picture type. The picture's file is
 * loaded through Coil into an async painter with a crossfade. Selfie and liveness shots are drawn
 * as a mirrored circular crop. Every other type sits in a bordered rounded surface, whose inner
 * image is drawn by ReviewImageSurfaceContent. The surrounding box replaces its children's
 * semantics with one description built from idType and pictureType.
 */
package app.compose.preview

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.theme.OnBoardIdColors
import app.camera.model.Picture
import com.syrono.model.PictureType

@Composable
fun showPicture(modifier: Modifier = Modifier, picture: Picture) {
    // When file is null, imagePath is null, so the request has no data to load and the painter
    // draws no image.
    val imagePath = picture.file?.let { Uri.fromFile(it) }
    val painter = rememberAsyncImagePainter(
        ImageRequest.Builder(context = LocalContext.current)
            .data(imagePath)
            .crossfade(true)
            .build()
    )
    // Both SELFIE and LIVENESS count as selfies, so both take the circular, mirrored branch.
    val isSelfie = picture.pictureType == PictureType.SELFIE || picture.pictureType == PictureType.LIVENESS
    Box(
        modifier = modifier.clearAndSetSemantics {
            // clearAndSetSemantics also removes the inner Image's "Captured selfie" description,
            // so accessibility services and UI tests see only this string, for example
            // "ReviewPictureScreen <idType> LIVENESS".
            contentDescription = "ReviewPictureScreen ${picture.idType} ${picture.pictureType}"
        },
        contentAlignment = Alignment.Center
    ) {
        if (isSelfie) {
            // Selfies are shown mirrored horizontally inside a circle
            Image(
                painter = painter,
                contentDescription = "Captured selfie",
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .clip(CircleShape)
                    .border(3.dp, OnBoardIdColors.getOnBoardIdBorder(), CircleShape)
                    .scale(-1f, 1f),
                contentScale = ContentScale.Crop
            )
        } else {
            // Non-selfie pictures keep the full width with 12dp corners and a 2dp border, thinner
            // than the 3dp ring used for selfies.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(12.dp),
                color = OnBoardIdColors.getOnBoardIdBackground(),
                border = BorderStroke(2.dp, OnBoardIdColors.getOnBoardIdBorder())
            ) {
                reviewImageSurfaceContent(painter = painter)
            }
        }
    }
}
