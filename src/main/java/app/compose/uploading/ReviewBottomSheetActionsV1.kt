/*
 * Renders the review bottom sheet's action buttons and picks one of two layouts from showContinue.
 * When showContinue is true, a filled button calls onContinue(null) and an outlined button calls
 * onRetake, and showConfirm is ignored. Otherwise a filled button calls onRetake, and only when
 * showConfirm is true does an outlined button call onContinue(true). The handler can therefore
 * tell the two continue paths apart by null versus true. Every button spans the full width with 16
 * dp side padding, and its label comes from UploadingScreenLambdas.
 */
package app.compose.uploading

import app.theme.ThemeTokens
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.syrono.library.R
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ReviewBottomSheetActionsV1(
    showContinue: Boolean,
    showConfirm: Boolean,
    onContinue: (Boolean?) -> Unit,
    onRetake: () -> Unit
) {
    if (showContinue) {
        // Both filled buttons share the same styling: the corner radius from
        // getOnBoardIdCornerRadiusButton and primary/onPrimary container and content colors.
        Button(
            onClick = { onContinue(null) },
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),

            content = { Text(stringResource(R.string.continue_)) }
        )

        // The zero-width transparent border hides the outline, so this button shows only its
        // content.
        OutlinedButton(
            onClick = onRetake,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            border = BorderStroke(0.dp, Color.Transparent),

            content = { Text(stringResource(R.string.retake)) }
        )
    } else {
        // In this layout the prominent filled slot triggers onRetake rather than continue.
        Button(
            onClick = onRetake,
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.onPrimary,
            ),
            content = { Text(stringResource(R.string.retake)) }
        )

        // This check is reached only when showContinue is false.
        if (showConfirm) {
            OutlinedButton(
                onClick = { onContinue(true) },
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
                border = BorderStroke(0.dp, Color.Transparent),

                content = { with(NextButtonContent) { Content() } }
            )
        }
    }
}
