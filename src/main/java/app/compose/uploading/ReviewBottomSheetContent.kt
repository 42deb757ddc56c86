/*
 * Builds the review sheet from the UI state. While validations are pending it shows an
 * indeterminate progress bar above the rows. Each validation entry always becomes one row: an icon
 * and a localized label chosen by its type, and its pass flag as the status. Only once
 * nothing is pending does it add the action area. The caller's continue and retake callbacks go to
 * that area unchanged.
 */
package app.compose.uploading

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.AccountBox
import androidx.compose.material.icons.rounded.AccountCircle
import androidx.compose.material.icons.rounded.Brightness6
import androidx.compose.material.icons.rounded.FitScreen
import androidx.compose.material.icons.rounded.NotAccessible
import androidx.compose.material.icons.rounded.QrCode2
import androidx.compose.material.icons.rounded.TextFields
import androidx.compose.material.icons.rounded.WbIridescent
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.camera.model.ValidationType
import app.uiversion.ReviewBottomSheetActions
import com.syrono.library.R
import review.picture.ReviewPictureUiState

@Composable
internal fun ReviewBottomSheetContent(
    uiState: ReviewPictureUiState,
    onContinue: (isContinueInvalidPicture: Boolean?) -> Unit,
    onRetake: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read once so the loop below uses one snapshot of the list for this composition.
    val validations = uiState.validations
    Column(
        modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The bar comes first so it sits above the rows, and it stays visible until
        // areValidationsPending turns false.
        if (uiState.areValidationsPending) {
            LinearProgressIndicator(Modifier.fillMaxWidth())
        }
        // Each entry splits into a type and its pass flag. Rows follow the iteration order of
        // validations, and a duplicate type would simply show twice.
        validations.forEach { (validation, isValid) ->
            validationItem(
                icon = when (validation) {
                    // Any type outside these seven gets the NotAccessible icon as a fallback.
                    ValidationType.ID_EDGE -> Icons.Rounded.FitScreen
                    ValidationType.ID_FACE -> Icons.Rounded.AccountBox
                    ValidationType.LIGHT -> Icons.Rounded.Brightness6
                    ValidationType.GLARE -> Icons.Rounded.WbIridescent
                    ValidationType.BARCODE -> Icons.Rounded.QrCode2
                    ValidationType.MRZ_TEXT -> Icons.Rounded.TextFields
                    ValidationType.SELFIE -> Icons.Rounded.AccountCircle
                    else -> Icons.Rounded.NotAccessible
                },
                label = stringResource(
                    when (validation) {
                        // This mapping mirrors the icon mapping above, so a new ValidationType
                        // needs a branch in both to get a matching icon and label.
                        ValidationType.ID_EDGE -> R.string.id_review_identification
                        ValidationType.ID_FACE -> R.string.id_review_face
                        ValidationType.LIGHT -> R.string.id_review_light
                        ValidationType.GLARE -> R.string.id_review_glare
                        ValidationType.BARCODE -> R.string.id_review_barcode
                        ValidationType.MRZ_TEXT -> R.string.id_review_text
                        ValidationType.SELFIE -> R.string.id_review_selfie
                        else -> 0
                    }
                ),
                status = isValid as Boolean?,
            )
        }
        // The actions are gated on the opposite condition from the progress bar, so the two never
        // appear together.
        if (uiState.areValidationsPending.not()) {
            ReviewBottomSheetActions(
                isValidPicture = uiState.isValidPicture,
                enableContinueInvalidPicture = uiState.enableContinueInvalidPicture,
                onContinue = onContinue,
                onRetake = onRetake,
            )
        }
    }
}
