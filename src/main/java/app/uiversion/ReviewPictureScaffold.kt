/*
 * Picks the review screen layout from the global ThemeState.uiVersion and passes the shared
 * modifier, state and callbacks to the matching implementation. Because the version is read from
 * global state, changing it changes which layout every caller gets.
 */
package app.uiversion

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.preview.ReviewPictureScaffold.ReviewScaffold
import app.compose.uploading.ScaffoldPictureReview
import app.theme.ThemeState
import com.syrono.model.UiVersion
import review.picture.ReviewPictureUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewPictureScaffold(
    modifier: Modifier = Modifier,
    scaffoldState: BottomSheetScaffoldState,
    uiState: ReviewPictureUiState,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onRetake: () -> Unit,
    onContinue: (Boolean?) -> Unit,
) {
    when (ThemeState.uiVersion) {
        UiVersion.V1 -> {
            // Only this V1 layout receives the bottom-sheet scaffold state, so V2 ignores it.
            ScaffoldPictureReview(
                modifier = modifier,
                uiState = uiState,
                scaffoldState = scaffoldState,
                onRetake = onRetake,
                onContinue = onContinue,
            )
        }

        UiVersion.V2 -> {
            ReviewScaffold(
                modifier = modifier,
                uiState = uiState,
                currentStep = currentStep,
                totalSteps = totalSteps,
                onRetake = onRetake,
                onContinue = onContinue
            )
        }
    }
}
