/*
 * Wraps a click callback as a composable, invoked with an animated-visibility scope, that draws a
 * CameraShutterButton calling it.
 */
package app.camera.v2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class CameraShutterBarLambda(val content: () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        CapturePictureButtonV2(onClick = content)
    }
}
