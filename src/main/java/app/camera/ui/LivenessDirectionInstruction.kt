/*
 * Shows a liveness prompt as one-line white text inside a translucent black capsule, with a
 * pulsing, swaying arrow beneath it when the direction is LEFT or RIGHT. One infinite transition
 * drives two floats, the arrow's horizontal offset and its alpha, each running 650 ms linearly and
 * reversing. A null or blank label renders nothing.
 */
package app.camera.ui

import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.animateFloat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun LivenessDirectionInstruction(
    direction: LivenessDirection,
    label: String?,
    modifier: Modifier = Modifier
) {
    // Callers can pass null or blank to hide the cue entirely; no transition is created in that
    // case.
    if (label.isNullOrBlank()) return
    val showArrow = direction == LivenessDirection.LEFT || direction == LivenessDirection.RIGHT
    val infinite = rememberInfiniteTransition(label = "livenessCue")

    // How far the arrow sways to each side, in dp
    val amp = 14f
    // For LEFT the offset travels from 14 to -14, so each forward leg sweeps leftward; for RIGHT
    // it travels from -14 to 14.
    val startX = if (direction == LivenessDirection.LEFT) amp else -amp
    val endX = if (direction == LivenessDirection.LEFT) -amp else amp

    // With Reverse repeat mode the arrow glides one way for 650 ms, then back, indefinitely.
    val arrowX by infinite.animateFloat(
        initialValue = startX,
        targetValue = endX,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 650, easing = LinearEasing),
            repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
        ),
        label = "arrowX"
    )

    // Shares the arrow's duration, so opacity pulses between 0.75 and 1.0 in step with the sway.
    val fade by infinite.animateFloat(
        initialValue = 0.75f,
        targetValue = 1.0f,
        animationSpec = infiniteRepeatable(
            animation = tween(650, easing = LinearEasing),
            repeatMode = androidx.compose.animation.core.RepeatMode.Reverse
        ),
        label = "fade"
    )

    // A 999 dp corner radius exceeds half of any practical height, rounding both ends into a full
    // capsule.
    Surface(
        modifier = modifier.clip(RoundedCornerShape(999.dp)),
        color = Color.Black.copy(alpha = 0.55f),
        contentColor = Color.White,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
    ) {
        Column(
            modifier = Modifier
                .defaultMinSize(minHeight = 36.dp)
                .padding(horizontal = 14.dp, vertical = 8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                text = label,
                style = MaterialTheme.typography.bodyMedium,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            if (showArrow) {
                // The padding on an empty Spacer adds an 8 dp gap between text and arrow.
                Spacer(Modifier.padding(top = 8.dp))
                // The forward-pointing icon is turned 180 degrees to point left.
                val rotationZ = if (direction == LivenessDirection.LEFT) 180f else 0f
                Icon(
                    Icons.AutoMirrored.Rounded.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier
                        .alpha(fade)
                        .offset(x = arrowX.dp)
                        .size(22.dp)
                        .graphicsLayer { this.rotationZ = rotationZ },
                    tint = Color.White
                )
            }
        }
    }

}
