/*
 * Lays out an in-progress status line. A fixed 44dp slot holds two stacked 38dp rings, and a text
 * column fills the remaining width. Colors are read from the shared OnBoardIdColors
 * getters each time the row composes, so they follow whatever those getters return.
 */
package app.ui.components

import androidx.compose.foundation.layout.height
import app.theme.OnBoardIdColors
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp


/**
 * Row with a spinner, a title and a subtitle, shown while a step is in progress.
 *
 * The spinner is drawn over a full ring in the border color.
 */
@Composable
fun StatusRowInProgress(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 44dp box around the 38dp rings leaves a 3dp margin on each side, since (44 - 38) / 2
        // = 3, and the rings stay centered in it.
        Box(
            modifier = Modifier.size(44.dp),
            contentAlignment = Alignment.Center,
        ) {
            // Fixing progress at 1f makes this indicator draw a complete ring in the border color
            // as a track. It is declared first so the spinner below paints on top of it.
            CircularProgressIndicator(
                progress = { 1f },
                modifier = Modifier.size(38.dp),
                color = OnBoardIdColors.getOnBoardIdBorder(),
                strokeWidth = 3.dp,
            )
            // This indeterminate spinner has the same size and stroke width as the track, so its
            // moving arc lines up exactly over the ring.
            CircularProgressIndicator(
                modifier = Modifier.size(38.dp),
                color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                strokeWidth = 3.dp,
            )
        }
        Spacer(modifier = Modifier.width(14.dp))
        // weight(1f) gives the column all the width left after the 44dp box and the 14dp spacer,
        // so long text wraps instead of pushing the ring aside.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = title,
                color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold),
            )
            Spacer(Modifier.height(2.dp))
            // The secondary text color and the smaller body style make the subtitle less prominent
            // than the semibold title.
            Text(
                text = subtitle,
                color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
