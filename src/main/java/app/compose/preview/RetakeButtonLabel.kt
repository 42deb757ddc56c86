/*
 * Supplies the retake label text. Because invoke is declared as a RowScope extension operator, the
 * object can be called inside any RowScope content slot, such as a button's. This keeps the
 * label's string, colour, size and weight in one place.
 */
package app.compose.preview

import app.theme.OnBoardIdColors
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.syrono.library.R

internal object RetakeButtonLabel {
    /** This label as a composable RowScope lambda, the body that ResultScreenLambdas wraps. */
    val content: @Composable RowScope.() -> Unit = { invoke() }

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(R.string.retake),
            modifier = Modifier.padding(vertical = 4.dp),
            color = OnBoardIdColors.getOnBoardIdTextSecondary(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
