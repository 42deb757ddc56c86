/*
 * Supplies a white rounded close icon for capture screens. Callers use it like a function through
 * the object's invoke operator.
 */
package app.camera.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object CloseIconSingleton {
    /** This icon as a composable lambda, the body that ComposableLambdas wraps. */
    val content: @Composable () -> Unit = { invoke() }

    /**
     * Provides the close icon for capture screens.
     */
    @Composable
    operator fun invoke() {
        // fillMaxSize lets the caller's layout decide the icon's size instead of a fixed one.
        Icon(
            imageVector = Icons.Rounded.Close,
            contentDescription = "Capture close",
            modifier = Modifier.fillMaxSize(),
            tint = Color.White
        )
    }
}
