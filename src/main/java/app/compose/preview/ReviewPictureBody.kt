/*
 * Lays out the review screen body inside a BoxWithConstraints scope as one vertically scrolling
 * column. The column is split into a top group, holding the image surface and header, and a bottom
 * group holding the action buttons. Arrangement.SpaceBetween pins the actions to the bottom when
 * the content is shorter than the screen, and scrolling takes over when it is taller. The actions
 * stay hidden while validations are pending.
 */
package app.compose.preview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.uiversion.ReviewBottomSheetActions
import app.uiversion.ReviewImageSurface
import review.picture.ReviewPictureUiState

@Composable
fun BoxWithConstraintsScope.ReviewPictureBody(
    scrollState: ScrollState,
    screenState: ReviewPictureUiState,
    onContinue: (Boolean?) -> Unit,
    onRetake: () -> Unit
) {
        // The minimum height of the scope's maxHeight is what lets SpaceBetween push the second
        // group down. verticalScroll alone would make the column only as tall as its content.
        val scrollModifier = Modifier
            .defaultMinSize(minHeight = this.maxHeight)
            .verticalScroll(scrollState)
        Column(
            modifier = scrollModifier,
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Spacer(Modifier.height(16f.dp))
                // The same validity flag is passed to both the image surface and the actions, so
                // the picture's presentation and the offered buttons agree.
                ReviewImageSurface(
                    modifier = Modifier.fillMaxWidth(),
                    picture = screenState.picture,
                    isValidPicture = screenState.isValidPicture
                )
                Spacer(Modifier.height(16f.dp))
                ReviewValidationList(state = screenState)
                Spacer(modifier = Modifier.height(24.dp))
            }
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // No action buttons are composed until validation finishes, so the user cannot
                // continue with a picture whose result is still unknown.
                if (!screenState.areValidationsPending) {
                    ReviewBottomSheetActions(
                        isValidPicture = screenState.isValidPicture,
                        enableContinueInvalidPicture = screenState.enableContinueInvalidPicture,
                        onContinue = onContinue,
                        onRetake = onRetake
                    )
                }
                // Keeps a fixed gap below the actions at the end of the scroll.
                Spacer(modifier = Modifier.height(16.dp))
            }
        }
    }
