/*
 * One row of the V1 review sheet: the validation's icon and label, then a check (passed), a cross
 * (failed) or a spinner (pending).
 */
package app.compose.uploading

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

/**
 * status has three values: true means passed, false means failed, and null means the check is
 * still pending.
 */
@Composable
internal fun validationItem(icon: ImageVector, label: String, status: Boolean?) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null contentDescription makes screen readers skip this icon and read the label text
        // instead.
        Icon(icon, contentDescription = null)
        Spacer(Modifier.width(12.dp))
        // weight(1f) gives the label the width left after the icon and the 12.dp spacer, so the
        // status indicator stays at the row's right edge.
        Text(text = label, modifier = Modifier.weight(1f))
        // A when over Boolean? is exhaustive with true, false and null, so no else branch is
        // needed.
        when (status) {
            true -> Icon(Icons.Rounded.Check, "Valid", tint = OnBoardIdColors.getOnBoardIdSuccessColor())
            false -> Icon(Icons.Rounded.Close, "Invalid", tint = OnBoardIdColors.getOnBoardIdErrorColor())
            // 24.dp matches the default Material icon size, so the row keeps its height when the
            // spinner is replaced by a check or a cross.
            null -> CircularProgressIndicator(Modifier.size(24.dp))
        }
    }
}
