/*
 * Renders a centered, full-width two-line status block: a semibold title in the primary text
 * color, a small spacer, then a subtitle in the secondary text color.
 */
package app.identification.status

import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import app.theme.OnBoardIdColors

@Composable
fun StatusSection(
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Copies titleMedium rather than replacing it, so the theme's size and line height stay
        // and only the color and weight change.
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium.copy(
                color = OnBoardIdColors.getOnBoardIdTextPrimary(),
                fontWeight = FontWeight.SemiBold
            )
        )

        // Passes a fresh Modifier, so the caller's modifier applies only to the outer Column.
        Spacer(Modifier.height(4.dp))

        Text(
            text = subtitle,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = OnBoardIdColors.getOnBoardIdTextSecondary()
            )
        )
    }
}
