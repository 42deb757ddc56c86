/*
 * Shows one captured picture on a black background, loaded asynchronously from its file through
 * Coil. The border color reflects whether the picture is highlighted. Selfies appear as a square
 * image cropped to a circle and mirrored left to right. Other picture types fill the width with
 * rounded corners. The container replaces all child semantics with a single description built from
 * the picture's idType and pictureType.
 */
package app.compose.uploading

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import app.camera.model.Picture
import com.syrono.model.PictureType

@Composable
internal fun ReviewImageSurfaceV1(
    modifier: Modifier = Modifier,
    picture: Picture,
    highlighted: Boolean,
    contentPadding: PaddingValues,
) {
    val colorValidated = Color.White
    val colorInValidated = Color.LightGray
    // White marks a highlighted picture and light gray any other, for both the circular and
    // rounded borders.
    val borderColor = if (highlighted) colorValidated else colorInValidated
    val imageFile = picture.file
    // A missing file leaves uri null, and the request is still built with null data rather than
    // being skipped.
    val uri = if (imageFile != null) Uri.fromFile(imageFile) else null
    val context = LocalContext.current

    // The painter is remembered for this request, and crossfade fades the image in once loading
    // finishes.
    val painter = rememberAsyncImagePainter(ImageRequest.Builder(context).data(data = uri).apply(block = fun ImageRequest.Builder.() {
        crossfade(true)
    }).build())

    // These values set the image inset (10dp at the sides, 30dp at the top, none at the bottom),
    // the corner radius (10dp) and the border width (2dp).
    val mdp10 = 10.dp
    val mdp30 = 30.dp
    val mdp2 = 2.dp

    Box(
        modifier = modifier
            .padding(contentPadding)
            .clearAndSetSemantics {
                // clearAndSetSemantics drops the "Captured image" descriptions of the children.
                // Accessibility tools therefore read only this string, for example
                // "ReviewPictureScreen <idType> <pictureType>".
                contentDescription = "ReviewPictureScreen " + picture.idType + " " + picture.pictureType
            }
            .background(Color.Black)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart, // Align content within the Box
    ) {
        // Only the SELFIE type takes the circular branch; every other type uses the rounded
        // rectangle.
        if (picture.pictureType == PictureType.SELFIE) {
            // Padding comes before clip and border, so the circle is drawn inside the inset.
            // aspectRatio(1f) keeps it round, Crop fills it, and scale(-1f, 1f) mirrors the image
            // horizontally.
            Image(
                painter = painter,
                contentDescription = "Captured image",
                modifier = Modifier
                    .padding(start = mdp10, top = mdp30, end = mdp10, bottom = 0.dp)
                    .aspectRatio(1f)
                    .clip(shape = CircleShape)
                    .border(
                        width = mdp2,
                        color = borderColor,
                        shape = CircleShape
                    )
                    .scale(-1f, 1f),
                contentScale = ContentScale.Crop,
            )
        } else {
            // No contentScale is given here, so the default Fit shows the whole picture.
            // wrapContentHeight lets the height follow the image instead of filling the box.
            Image(
                painter = painter,
                contentDescription = "Captured image",
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(start = mdp10, top = mdp30, end = mdp10, bottom = 0.dp)
                    .clip(shape = RoundedCornerShape(size = mdp10))
                    .border(
                        width = mdp2,
                        color = borderColor,
                        shape = RoundedCornerShape(size = mdp10)
                    ),
            )
        }
    }
}
