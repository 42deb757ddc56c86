/*
 * Draws a full-width black instructions screen with media, a centered title and a bottom row of
 * back and continue buttons. Bitmap and text each come from the model's override when it is
 * non-null, otherwise from a resource. The root box replaces the semantics of itself and
 * everything inside it with the caller's description, and each button sets its own fixed
 * description.
 */
package app.compose.cache

import androidx.compose.runtime.currentComposer
import android.graphics.BitmapFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.syrono.library.R
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.images.FallbackImage
import app.images.VideoMedia
import app.brinolin.InstructionsUiModelV1
import app.theme.OnBoardIdColors
import app.theme.ThemeTokens
import app.ui.VideoPlayer
import app.ui.InstructionsImage

@Composable
internal fun instructionsScreen(modifier: Modifier = Modifier, contentDescription: String, model: InstructionsUiModelV1, onContinue: () -> Unit, onBack: () -> Unit) {
    val context = LocalContext.current
    // The background comes before the status and navigation bar insets, so black also fills behind
    // the system bars while the content is padded inside them.
    Box(modifier = modifier.semantics { describeContent(contentDescription) }.fillMaxWidth().background(Color.Black).windowInsetsPadding(WindowInsets.statusBars).windowInsetsPadding(WindowInsets.navigationBars), contentAlignment = Alignment.TopStart) {
        when (val media = model.media) {
            is VideoMedia -> VideoPlayer(media.path)
            is FallbackImage -> {
                // Without an override, the resource is decoded again on each recomposition of this
                // branch.
                val bitmap = model.overrideBitmap ?: BitmapFactory.decodeResource(context.resources, media.fallbackBitmapRes)
                InstructionsImage(bitmap)
            }
        }

        // stringResource is only called when overrideText is null.
        val text = model.overrideText ?: stringResource(model.fallbackTextRes)
        Text(text = text, modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp).fillMaxWidth(), color = OnBoardIdColors.getOnBoardIdTextPrimary(), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
        // Both buttons have weight 1f, so each takes half the row. Their inner 4dp paddings add up
        // to an 8dp gap. The back button uses the secondary colors and the continue button the
        // primary ones. Both buttons share the corner radius token.
        Row(modifier = Modifier.align(Alignment.BottomCenter).padding(start = 8.dp, end = 8.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top, content = { Button(onClick = onBack, modifier = Modifier.clearAndSetSemantics { describeBackButton() }.weight(1f).padding(end = 4.dp), shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp), colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.secondary, contentColor = MaterialTheme.colorScheme.onSecondary), content = { Text(stringResource(R.string.back)) }); Button(onClick = onContinue, modifier = Modifier.clearAndSetSemantics { describeContinueButton() }.weight(1f).padding(start = 4.dp), shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp), colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary, contentColor = MaterialTheme.colorScheme.onPrimary), content = { Text(stringResource(R.string.continue_)) }) })
    }
}

private fun SemanticsPropertyReceiver.describeContinueButton() { contentDescription = "InstructionsScreen continue button" }

private fun SemanticsPropertyReceiver.describeBackButton() { contentDescription = "InstructionsScreen back button" }

/**
 * The receiver's property is named like the parameter, so it is set through this.
 */
private fun SemanticsPropertyReceiver.describeContent(contentDescription: String) { this.contentDescription = contentDescription }
