/*
 * Renders the body of an instructions screen as a composable function object that takes a
 * BoxWithConstraintsScope, so it can be passed wherever content scoped to such a box is expected.
 * The caller supplies the scroll state, so scroll position stays with the caller. The scope's
 * maxHeight becomes the minimum height, which lets the upper media and steps group and the lower
 * button group sit apart when content is short, while scrolling takes over when it is long.
 */
package app.compose.hints

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import app.torlavo.InstructionsUiModelV2
import app.ui.MediaCard
import app.ui.VideoPlayer
import app.ui.common.PrimaryActionButton
import com.syrono.library.R

/**
 * Flags in state decide what is shown, and the callbacks run on button clicks.
 */
class InstructionsContentLambda(
    private val scrollState: ScrollState,
    private val state: InstructionsUiModelV2,
    private val onContinue: () -> Unit,
    private val onSkip: (() -> Unit)?,
) {
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        // Content fills at least the available height; the button block is pushed to the bottom
        Column(
            modifier = Modifier
                .defaultMinSize(minHeight = scope.maxHeight)
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            // Upper group, pinned to the top by SpaceBetween.
            Column {
                Spacer(Modifier.height(16.dp))

                MediaCard(
                    modifier = Modifier.fillMaxWidth(),
                    aspectRatio = 1.3333334f,
                ) {
                    // Shows the video when present, otherwise the image, otherwise nothing
                    when {
                        state.videoPath != null -> VideoPlayer(state.videoPath)
                        state.imageUrl != null -> AsyncImage(
                            model = state.imageUrl,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                            contentScale = ContentScale.Fit,
                        )
                    }
                }

                Spacer(modifier = Modifier.height(24.dp))

                // An empty list drops the steps block and its title, but both 24dp spacers stay.
                if (state.steps.isNotEmpty()) {
                    InstructionStepsList(state.stepsTitle, state.steps)
                }

                Spacer(modifier = Modifier.height(24.dp))
            }

            // Lower group, pushed to the bottom whenever the content is shorter than maxHeight.
            Column {
                if (state.showContinueButton) {
                    PrimaryActionButton(
                        stringResource(id = R.string.next),
                        onContinue,
                        contentDescription = "InstructionsScreen continue button",
                    )
                }

                // A null onSkip hides the skip button even when showSkipButton is true.
                if (state.showSkipButton && onSkip != null) {
                    // The 8dp gap appears only if a continue button sits above, so a lone skip
                    // button has no extra top space.
                    if (state.showContinueButton) {
                        Spacer(Modifier.height(8.dp))
                    }
                    TextButton(
                        onClick = onSkip,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(text = stringResource(id = R.string.skip))
                    }
                }

                // This bottom padding is always added, even when neither button is shown.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
}
