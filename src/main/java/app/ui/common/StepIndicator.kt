/*
 * Draws a row of pill-shaped markers, one per step. Each marker's width and color show where that
 * step sits relative to the current step. Steps are numbered from 1, so current is compared
 * against index + 1.
 */
package app.ui.common

import app.theme.OnBoardIdColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/**
 * Horizontal step dots: when completed all use the success color; otherwise the current and earlier
 * steps use primary and later steps use secondary.
 */
@Composable
fun StepIndicator(
    count: Int,
    current: Int,
    modifier: Modifier = Modifier,
    completed: Boolean = false,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At least one marker is always drawn. For example, a count of 0 still yields a single
        // step numbered 1.
        repeat(count.coerceAtLeast(1)) { index ->
            val step = index + 1
            // Only the current step widens to 24dp, and completed overrides this so every marker
            // is 8dp. For example, count 3 with current 2 gives widths 8, 24, 8.
            val w =
                when {
                    completed -> 8.dp
                    step == current -> 24.dp
                    else -> 8.dp
                }
            val fill =
                when {
                    completed -> OnBoardIdColors.getOnBoardIdSuccessColor()
                    // A current of 0 makes every step secondary, and a current above count makes
                    // every step primary.
                    step > current -> OnBoardIdColors.getOnBoardIdSecondaryColor()
                    step == current -> OnBoardIdColors.getOnBoardIdPrimaryColor()
                    else -> OnBoardIdColors.getOnBoardIdPrimaryColor()
                }
            // Trailing 8dp padding separates the markers and is dropped only at index count - 1.
            // The 999dp radius is larger than half the 8dp height, so the corners clamp to fully
            // rounded ends.
            Box(
                modifier =
                    Modifier
                        .padding(end = if (index == count - 1) 0.dp else 8.dp)
                        .height(8.dp)
                        .width(w)
                        .clip(RoundedCornerShape(999.dp))
                        .background(fill),
            )
        }
    }
}
