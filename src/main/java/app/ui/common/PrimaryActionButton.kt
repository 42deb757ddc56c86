/*
 * Builds a full-width Material 3 button with a fixed height, taking its colors and corner radius
 * from the theme. An optional label can replace the button's own accessibility semantics. The
 * visible content is built from the text by PrimaryActionButtonContent.
 */
package app.ui.common

import app.theme.OnBoardIdColors
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.theme.ThemeTokens

/**
 * Primary call-to-action using the theme's primary and on-primary colors.
 *
 * @param contentDescription Optional accessibility label; when non-null, exposed via semantics.
 */
@Composable
fun PrimaryActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentDescription: String? = null,
) {
    // Only the enabled container and content colors are themed, so the disabled colors keep the
    // Material defaults.
    val colors =
        ButtonDefaults.buttonColors(
            containerColor = OnBoardIdColors.getOnBoardIdPrimaryColor(),
            contentColor = OnBoardIdColors.getOnBoardIdOnPrimaryColor(),
        )
    val shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp)
    // With a null contentDescription this is the empty Modifier, and the button keeps the
    // semantics derived from its content. The semantics block is remembered per description, so
    // recomposing with the same label reuses it.
    val descriptionModifier =
        contentDescription?.let { description ->
            val accessibilityClear =
                remember(description) {
                    { receiver: SemanticsPropertyReceiver ->
                        receiver.contentDescription = description
                    }
                }
            // clearAndSetSemantics removes the semantics of child nodes, so screen readers
            // announce only the description and not the button text.
            Modifier.clearAndSetSemantics(accessibilityClear)
        } ?: Modifier
    // The caller's modifier comes first in the chain, followed by the semantics override, the full
    // width and the fixed 56dp height.
    Button(
        onClick = onClick,
        modifier =
            modifier
                .then(descriptionModifier)
                .fillMaxWidth()
                .height(56.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        content = PrimaryActionButtonContent(text),
    )
}
