/*
 * Holds the state a guidance overlay is drawn from; text and rect are nullable, and drawText gates
 * the text separately.
 */
package guidance

import androidx.compose.ui.graphics.Color
import app.camera.ui.LivenessDirection
import app.camera3.DrawRect

data class GuidanceOverlayModel(
    val text: String?,
    val drawText: Boolean,
    val rect: DrawRect?,
    val rectColor: Color,
    val livenessDirection: LivenessDirection,
    val isSelfieLike: Boolean,
    val animatedDots: Boolean
)
