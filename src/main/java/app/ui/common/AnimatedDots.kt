/*
 * Builds a looping loading string that grows from empty to three dots, then restarts every 1.2
 * seconds.
 */
package app.ui.common

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

@Composable
fun rememberAnimatedDots(): String {
    val infiniteTransition = rememberInfiniteTransition(label = "dots")
    
    val dotsProgress by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 4f,
        animationSpec = infiniteRepeatable(
            animation = tween(1200, easing = LinearEasing),
        ),
        label = "dotsProgress"
    )
    
    // Progress runs 0 to 4 in 1200ms, so each count lasts about 300ms; 2.7 gives 2 dots, and the
    // coerce caps the end value 4 at 3.
    val dotsCount = dotsProgress.toInt().coerceIn(0, 3)

    // Keying on the count rebuilds the string only when the dot count changes, not on every frame.
    return remember(dotsCount) {
        ".".repeat(dotsCount)
    }
}
