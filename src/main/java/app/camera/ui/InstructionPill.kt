/*
 * Shows an instruction as a rounded, translucent pill, optionally followed by animated dots, and
 * draws nothing when there is no text.
 */
package app.camera.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.common.rememberAnimatedDots

@Composable
fun InstructionPill(
    text: String?,
    animated: Boolean,
    modifier: Modifier = Modifier,
    minHeight: Dp = 36.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 14.dp, vertical = 8.dp),
    backgroundColor: Color = Color.Black.copy(alpha = 0.55f),
    contentColor: Color = Color.White
) {
    // Null, empty or whitespace-only text composes nothing and takes no space. Past this check,
    // text is smart-cast to String.
    if (text.isNullOrBlank()) return

    // When animated is false the suffix is empty, so only the text shows.
    val secondText = if (animated) rememberAnimatedDots() else ""

    // A 999dp corner radius is clamped to half the pill's height, so at 36dp tall the ends are
    // 18dp semicircles. Zero elevations keep the fill exactly backgroundColor.
    Surface(
        modifier = modifier.clip(RoundedCornerShape(999.dp)),
        color = backgroundColor,
        contentColor = contentColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        // A new holder is built on each recomposition and keeps no state of its own.
        val pillContent = InstructionPillContent(
            minHeight = minHeight,
            contentPadding = contentPadding,
            firstText = text,
            secondText = secondText
        )
        pillContent.RenderPill()
    }
}
