/*
 * Supplies a reusable lazy-list item body that draws a full-width indeterminate progress bar,
 * colored from OnBoardIdColors' primary and border colors.
 */
package app.compose.preview

import app.theme.OnBoardIdColors
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object ReviewProgressItemContent {
    /**
     * The receiver type matches the content lambda a lazy list item expects.
     */
    val instance: @Composable LazyItemScope.() -> Unit = {
        LinearProgressIndicator(
            modifier = Modifier.fillMaxWidth(),
            color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
            trackColor = OnBoardIdColors.getOnBoardIdBorder()
        )
    }
}
