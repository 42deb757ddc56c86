/*
 * A rounded card of a fixed aspect ratio that holds the instruction image or video.
 */
package app.ui

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

@Composable
fun MediaCard(modifier: Modifier = Modifier, aspectRatio: Float, content: @Composable () -> Unit) {
    Surface(
        modifier = modifier.aspectRatio(aspectRatio),
        shape = RoundedCornerShape(16.dp),
        color = OnBoardIdColors.getOnBoardIdSurface(),
        content = content,
    )
}
