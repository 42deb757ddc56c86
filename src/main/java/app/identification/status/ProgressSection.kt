/*
 * The progress bar of the ePassport scanning screen with the share done in percent below it.
 */
package app.identification.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

/**
 * progress is a fraction: 0.5 fills half the bar and reads 50%. The value is not clamped here.
 */
@Composable
fun ProgressSection(progress: Float, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Passing a lambda lets the indicator read the value when it draws.
        LinearProgressIndicator(
            progress = { progress },
            modifier = Modifier.fillMaxWidth(),
            color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
            trackColor = OnBoardIdColors.getOnBoardIdBorder(),
        )
        // toInt truncates, so 0.456 gives 45.6 and shows 45%, and 0.999 shows 99% until progress
        // reaches exactly 1.
        Text("${(progress * 100).toInt()}%", color = OnBoardIdColors.getOnBoardIdTextSecondary())
    }
}
