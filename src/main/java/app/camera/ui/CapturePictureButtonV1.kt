/* The V1 manual shutter: a white disc in a white ring, 72 dp. */
@file:JvmName("CapturePictureButtonV1")

package app.camera.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * With the default onClick the button is drawn but a tap does nothing.
 */
@Composable
fun CapturePictureButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    // Modifier order matters: the border is drawn on the full 72dp, then the 8dp padding insets
    // the rest, so the white disc is 72 − 16 = 56dp wide with a 4dp gap inside the ring; clickable
    // comes after the padding, so only that inner area takes taps.
    Box(
        modifier = modifier
            .size(72.dp)
            .border(4.dp, Color.White, CircleShape)
            .padding(8.dp)
            .clip(CircleShape)
            .background(Color.White)
            .clickable(onClick = onClick)
    )
}
