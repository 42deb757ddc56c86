/*
 * Shows a Bitmap inside a Compose layout by hosting a classic ImageView and letting Glide draw
 * into it with a cross-fade.
 */
package app.ui

import android.graphics.Bitmap
import android.widget.ImageView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions
import com.bumptech.glide.request.RequestOptions

@Composable
fun InstructionsImage(
    bitmap: Bitmap,
    modifier: Modifier = Modifier
) {
    // The factory builds the ImageView once, and update runs again when the bitmap changes,
    // starting a new Glide request into the same view. fillMaxSize is appended after the caller's
    // modifier, so the view always takes all the space offered.
    AndroidView(
        factory = { context ->
            ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
        },
        modifier = modifier.fillMaxSize(),
        update = { imageView ->
            // Use bitmap for Glide
            Glide.with(imageView)
                .asBitmap()
                .load(bitmap)
                .apply(
                    RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                )
                .transition(BitmapTransitionOptions.withCrossFade())
                .into(imageView)
        }
    )
}
