/*
 * Shows a captured picture for review in a bottom-sheet scaffold. It builds a ReviewPictureUiState
 * from the picture's validations and flags, and passes the retake and continue callbacks through
 * unchanged.
 */
package app.identification.review

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier

import app.camera.model.Picture
import app.uiversion.ReviewPictureScaffold
import review.picture.ReviewPictureUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReviewPictureScreen(
    modifier: Modifier = Modifier,
    picture: Picture,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onRetake: () -> Unit,
    onContinue: (Boolean?) -> Unit
) {
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState()

    // True when at least one validation entry has a null value, so {a=null, b=x} gives true and an
    // empty map gives false. It is recomputed only when the validations map changes.
    val areValidationsPending = remember(picture.validations) {
        mutableStateOf(picture.validations.values.any { it == null })
    }.value

    // Rebuilt only when the picture or areValidationsPending changes. isValidPicture comes from
    // picture.isValid, separately from areValidationsPending.
    val uiState: ReviewPictureUiState = remember(picture, areValidationsPending) {
        ReviewPictureUiState(
            picture = picture,
            validations = picture.validations,
            areValidationsPending = areValidationsPending,
            isValidPicture = picture.isValid,
            enableContinueInvalidPicture = picture.enableContinueInvalidPicture,
        )
    }

    // Keyed on the remembered state, so it runs on first composition and not on every
    // recomposition.
    LaunchedEffect(bottomSheetScaffoldState) {
        // Expand the bottom sheet when the screen is displayed
        bottomSheetScaffoldState.bottomSheetState.expand()
    }

    ReviewPictureScaffold(
        modifier = modifier,
        scaffoldState = bottomSheetScaffoldState,
        uiState = uiState,
        currentStep = currentStep,
        totalSteps = totalSteps,
        onRetake = onRetake,
        onContinue = onContinue,
    )
}
