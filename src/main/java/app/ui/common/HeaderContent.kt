/*
 * The pieces UnifiedScreenHeader draws: the title block and the icon of the leading button.
 */
package app.ui.common

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

/**
 * Stacks the title over an optional subtitle in a full-width column padded 24dp at the sides and
 * 16dp above and below, each line tinted from the theme.
 */
@Composable
internal fun HeaderContent(title: String, subtitle: String?) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 16.dp)) {
        Text(text = title, style = MaterialTheme.typography.titleLarge, color = OnBoardIdColors.getOnBoardIdTextPrimary())
        // A null subtitle draws no second Text, leaving the title alone in the column.
        if (subtitle != null) {
            Text(text = subtitle, style = MaterialTheme.typography.bodyMedium, color = OnBoardIdColors.getOnBoardIdTextSecondary())
        }
    }
}

@Composable
internal fun IconContent(icon: ImageVector) {
    // A null contentDescription marks the icon as decorative, so accessibility services skip it
    // and any spoken label has to come from the surrounding element.
    Icon(imageVector = icon, contentDescription = null)
}
