/*
 * Maps a nullable validation result to a 24dp status icon: null shows a spinner, true a check on a
 * success-colored circle, and false a cross on an error-colored circle. The receiver type lets it
 * serve as AnimatedContent's content lambda, which passes in the current Boolean? target state and
 * animates between the three looks.
 */
package app.compose.preview

import app.theme.OnBoardIdColors
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ValidationIconContent {
    /**
     * All three branches fill the same 24dp square, so switching states during an animation leaves
     * the slot's size unchanged.
     */
    val instance: @Composable AnimatedContentScope.(Boolean?) -> Unit = { isValid ->
        when (isValid) {
            // Null means the check has not finished, not that it failed. No progress value is
            // given, so the spinner runs indeterminately.
            null -> {
                // Validating
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                    strokeWidth = 2.dp
                )
            }
            true -> {
                // Valid
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            OnBoardIdColors.getOnBoardIdSuccessColor(),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // The 14dp glyph is centered in the 24dp circle and tinted with the on-primary
                    // color. The content description tells screen readers the state.
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = "Valid",
                        modifier = Modifier.size(14.dp),
                        tint = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    )
                }
            }
            false -> {
                // Invalid
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            OnBoardIdColors.getOnBoardIdErrorColor(),
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // Mirrors the valid branch and differs only in background color, glyph and
                    // description.
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Invalid",
                        modifier = Modifier.size(14.dp),
                        tint = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    )
                }
            }
        }
    }
}
