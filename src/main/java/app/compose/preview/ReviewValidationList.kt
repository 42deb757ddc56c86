/*
 * The V2 review list: the picture's validations, failed first, then passed, then pending
 * (ValidationStatusComparator), drawn by ReviewValidationContent; plus the row pieces it uses.
 */
package app.compose.preview

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.camera.model.ValidationType
import app.theme.OnBoardIdColors
import review.picture.ReviewPictureUiState

/**
 * The cast treats validations as ValidationType keys with nullable Boolean results, where null is
 * a check still pending. Because the cast is unchecked, the element types are not verified at this
 * point.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ReviewValidationList(state: ReviewPictureUiState) {
    // sortedWith builds a new list and leaves the map unchanged. The sort is stable, so entries
    // that ValidationStatusComparator ranks equal keep the map's iteration order.
    val validations = (state.validations as Map<ValidationType, Boolean?>).entries
        .sortedWith(ValidationStatusComparator())
        .map { it.key to it.value }
    // rememberUpdatedState keeps one State object across recompositions and replaces its value
    // with the latest sorted list each time.
    ReviewValidationContent(state, rememberUpdatedState(validations)).Content()
}

@Composable
internal fun ProgressIndicator(modifier: Modifier, visible: Boolean) {
    // When visible is false, nothing is composed, so the bar takes no space instead of leaving a
    // blank strip.
    if (visible) LinearProgressIndicator(modifier, color = OnBoardIdColors.getOnBoardIdPrimaryColor())
}

@Composable
internal fun ValidationItem(modifier: Modifier, title: String, status: Boolean?, showDivider: Boolean) {
    Column(modifier = modifier.fillMaxWidth()) {
        // weight(1f) on the title gives it all the width the status icon leaves, which keeps the
        // icon at the row's end.
        Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, modifier = Modifier.weight(1f), color = OnBoardIdColors.getOnBoardIdTextBody())
            // targetState is the status, so a change such as null to true animates from the old
            // icon to the new one. The title doubles as the animation label.
            AnimatedContent(targetState = status, label = title, content = ValidationIconContent.instance)
        }
        // The divider is inside the same full-width column, under the row, so it spans the whole
        // item width.
        if (showDivider) HorizontalDivider(color = OnBoardIdColors.getOnBoardIdBorder())
    }
}
