/*
 * Draws a round shutter button: a themed ring with a filled inner circle that shrinks slightly
 * while pressed. Taps on the inner circle feed a shared interaction source, and its pressed state
 * drives an animated scale that applies to the whole button.
 */
package app.camera.v2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

@Composable
fun CapturePictureButtonV2(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // `remember` keeps one source across recompositions, so the `clickable` that emits presses and
    // `collectIsPressedAsState` that reads them see the same events.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed = interactionSource.collectIsPressedAsState().value
    // Scale animates toward 0.9 while pressed and back to 1 on release. At 0.9 the 72dp button is
    // drawn at about 64.8dp, while its layout size stays 72dp.
    val scale by animateFloatAsState(
        targetValue = if (isPressed) 0.9f else 1f,
        label = "shutter-scale",
    )

    Box(
        modifier = modifier
            .size(72.dp)
            .scale(scale),
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .border(
                    width = 4.dp,
                    color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                    shape = CircleShape,
                )
                .background(
                    color = OnBoardIdColors.getOnBoardIdBackground(),
                    shape = CircleShape,
                ),
        )
        // The 56dp inner circle leaves (72 − 56) / 2 = 8dp on each side, of which the 4dp ring
        // takes half. Only this circle is clickable, and `indication = null` removes the ripple,
        // so the scale is the only press feedback.
        Box(
            modifier = Modifier
                .size(56.dp)
                .background(
                    color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                    shape = CircleShape,
                )
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = onClick,
                ),
        )
    }
}
