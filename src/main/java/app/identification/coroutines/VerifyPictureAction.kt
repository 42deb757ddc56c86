/*
 * Runs the picture processor on the current picture and writes each validation result into UI
 * state as it arrives. If processing yields a picture, it is saved back into the required list and
 * the flow moves to the REVIEWING screen through FlowNavigator. If that screen is not in the
 * current step, the status is still set to REVIEWING_PICTURE, but the flow position stays
 * unchanged.
 */
package app.identification.coroutines

import androidx.lifecycle.viewModelScope
import app.camera.model.IdentificationStatus
import app.camera.model.ValidationType
import app.camera.model.getCurrentPicture
import app.flow.FlowNavigator
import app.flow3.CaptureStep
import app.flow3.NavigateTo
import com.syrono.identification.viewmodel.IdentificationViewModel
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VerifyPictureAction(
    private val viewModel: IdentificationViewModel,
) {
    suspend operator fun invoke() {
        val picture = viewModel.uiState.getCurrentPicture()
        val processedPicture = viewModel.pictureProcessor.processCapturedPicture(
            picture,
            idType = viewModel.uiState.idType,
            idCountry = viewModel.uiState.idCountry,
            onCompleteScan = { validation, isValid -> postValidationResult(viewModel, validation, isValid) }
        )

        // A null result leaves UI state as it was, apart from validations already posted.
        if (processedPicture != null) {
            // Continuing with an invalid picture is allowed once the tries reach the minimum retry
            // count: for example, 3 tries with minimumRetryAttempts of 3 gives true.
            val canContinueInvalidPicture = viewModel.numberOfTries >= picture.minimumRetryAttempts
            val pictureProcessed = processedPicture.copy(enableContinueInvalidPicture = canContinueInvalidPicture, captured = true)
            val picturesRequired = ArrayList(viewModel.uiState.picturesRequired)
            picturesRequired[viewModel.uiState.currentPictureIndex] = pictureProcessed
            val nextStepNavigation = (viewModel.flowUseCase as FlowNavigator).navigateTo(viewModel.flowSteps, viewModel.flowPosition, CaptureStep.REVIEWING)

            when (nextStepNavigation) {
                is NavigateTo -> {
                    viewModel.flowPosition = nextStepNavigation.position
                    viewModel.uiState = viewModel.uiState.copy(
                        picturesRequired = picturesRequired,
                        identificationStatus = nextStepNavigation.identificationStatus
                    )
                }
                else -> {
                    viewModel.uiState = viewModel.uiState.copy(
                        picturesRequired = picturesRequired,
                        identificationStatus = IdentificationStatus.REVIEWING_PICTURE
                    )
                }
            }
        }
    }

    companion object {
        // asynchronously update the individual validations
        fun postValidationResult(
            viewModel: IdentificationViewModel,
            validation: ValidationType,
            isValid: Boolean
        ) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // Each job runs on the main thread and rebuilds the map from the current state.
                // Results arriving in any order therefore add up instead of replacing each other,
                // and a repeated validation type keeps its latest value.
                val validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
                validations.putAll(viewModel.uiState.getCurrentPicture().validations)
                validations[validation] = isValid
                val updatedPicture = viewModel.uiState.getCurrentPicture().copy(validations = validations)
                val pictures = ArrayList(viewModel.uiState.picturesRequired)
                // This writes to whichever picture is current when the job runs.
                pictures[viewModel.uiState.currentPictureIndex] = updatedPicture
                viewModel.uiState = viewModel.uiState.copy(picturesRequired = pictures)
            }
        }
    }
}
