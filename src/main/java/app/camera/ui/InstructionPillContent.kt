/*
 * Renders instruction text as one centered line inside a padded box with a minimum height, joining
 * two text parts into a single string.
 */
package app.camera.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp

class InstructionPillContent(
    private val minHeight: Dp,
    private val contentPadding: PaddingValues,
    private val firstText: String,
    private val secondText: String
) {

    /**
     * Content of the instruction pill: the text, on a single line, centered.
     */
    @Composable
    fun RenderPill() {
        // The minimum size is applied before the padding, so it includes the padding. With 36dp
        // minHeight and 8dp vertical padding, the text area is at least 20dp tall.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = minHeight)
                .padding(contentPadding),
            contentAlignment = Alignment.Center
        ) {
            // The parts are joined with no separator, e.g. "Hold still" + "" shows "Hold still".
            // Text wider than the box is cut to one line ending in an ellipsis.
            Text(
                text = firstText + secondText,
                style = MaterialTheme.typography.bodyMedium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}
