/*
 * Renders the label of a continue-anyway button whose text color follows a shared Boolean state:
 * the theme's secondary text color when true, and a fixed hard-coded color when false.
 */
package app.compose.preview

import app.theme.OnBoardIdColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.syrono.library.R

class ContinueAnywayButtonContent(private val state: MutableState<Boolean>) {
    @Composable
    operator fun RowScope.invoke() {
        // Reading state.value during composition makes the label recompose whenever the flag
        // changes.
        Text(
            text = stringResource(R.string.continue_anyway),
            color = if (state.value) OnBoardIdColors.getOnBoardIdTextSecondary() else Color(0xFFD1D5DB),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
