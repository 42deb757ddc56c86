/*
 * Picks the review bottom-sheet buttons from ThemeState.uiVersion. It passes the validity and
 * continue-anyway flags and both callbacks unchanged to the V1 or V2 version.
 */
package app.uiversion

import androidx.compose.runtime.Composable
import app.compose.preview.ReviewBottomSheetActionsV2
import app.compose.uploading.ReviewBottomSheetActionsV1
import app.theme.ThemeState
import com.syrono.model.UiVersion

@Composable
fun ReviewBottomSheetActions(
    isValidPicture: Boolean,
    enableContinueInvalidPicture: Boolean,
    onContinue: (Boolean?) -> Unit,
    onRetake: () -> Unit,
) {
    // Whichever version runs supplies the Boolean that onContinue receives.
    when (ThemeState.uiVersion) {
        UiVersion.V1 -> {
            ReviewBottomSheetActionsV1(
                showContinue = isValidPicture,
                showConfirm = enableContinueInvalidPicture,
                onRetake = onRetake,
                onContinue = onContinue,
            )
        }

        UiVersion.V2 -> {
            ReviewBottomSheetActionsV2(
                isMlKitPassed = isValidPicture,
                shouldProceedAnyway = enableContinueInvalidPicture,
                onRetake = onRetake,
                onContinue = onContinue
            )
        }
    }
}
