/*
 * Picks the review bottom-sheet buttons from ThemeState.uiVersion. It passes the enabled and
 * checked flags and both callbacks unchanged to the V1 or V2 version.
 */
package app.uiversion

import androidx.compose.runtime.Composable
import app.compose.preview.ReviewBottomSheetActionsV2
import app.compose.uploading.ReviewBottomSheetActionsV1
import app.theme.ThemeState
import com.syrono.model.UiVersion

@Composable
fun ReviewBottomSheetActions(
    enabled: Boolean,
    checked: Boolean,
    onContinue: (Boolean?) -> Unit,
    onRetake: () -> Unit,
) {
    // Whichever version runs supplies the Boolean that onContinue receives.
    when (ThemeState.uiVersion) {
        UiVersion.V1 -> {
            ReviewBottomSheetActionsV1(
                showContinue = enabled,
                showConfirm = checked,
                onRetake = onRetake,
                onContinue = onContinue,
            )
        }

        UiVersion.V2 -> {
            ReviewBottomSheetActionsV2(
                isMlKitPassed = enabled,
                shouldProceedAnyway = checked,
                onRetake = onRetake,
                onContinue = onContinue
            )
        }
    }
}
