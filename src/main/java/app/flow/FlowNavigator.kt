/*
 * Moves the capture flow to a chosen screen within the current step. It returns NavigateTo with
 * the new position, the step's picture index and the matching IdentificationStatus, or
 * FlowUnavailable when the step or screen cannot be found.
 */
package app.flow

import app.camera.model.IdentificationStatus
import app.flow.contract.FlowContract
import app.flow3.CaptureStep
import app.flow3.FlowPosition
import app.flow3.FlowResult
import app.flow3.FlowStep
import app.flow3.FlowUnavailable
import app.flow3.NavigateTo

class FlowNavigator : FlowContract {
    fun navigateTo(
        steps: List<FlowStep>,
        currentPosition: FlowPosition,
        targetScreen: CaptureStep
    ): FlowResult {
        // An out-of-range stepIndex gives null from getOrNull, so a bad position ends in
        // FlowUnavailable instead of throwing.
        val currentStep = steps.getOrNull(currentPosition.stepIndex)
            ?: return FlowUnavailable

        val targetScreenIndex = currentStep.screens.indexOf(targetScreen)
        if (targetScreenIndex < 0) return FlowUnavailable

        // Only screenIndex changes, so this navigation never leaves the current step.
        var newPosition = FlowPosition(currentPosition.stepIndex, targetScreenIndex)

        return NavigateTo(newPosition, targetScreen, pictureIndex = currentStep.pictureIndex, identificationStatus = targetScreen.toUiStep())
    }

    companion object {
        /**
         * The when is used as a value, so it must cover every CaptureStep and a new value fails to
         * compile until it is mapped here.
         */
        fun CaptureStep.toUiStep(): IdentificationStatus {
            return when(this) {
                CaptureStep.INSTRUCTIONS -> IdentificationStatus.DISPLAYING_INSTRUCTIONS
                CaptureStep.CAPTURING -> IdentificationStatus.CAPTURING_PICTURE
                CaptureStep.LIVENESS_CAPTURING -> IdentificationStatus.VALIDATING_LIVENESS
                CaptureStep.EPASSPORT_SCANNING -> IdentificationStatus.SCANNING_EPASSPORT
                CaptureStep.POST_PROCESSING -> IdentificationStatus.POST_PROCESSING_PICTURE
                CaptureStep.REVIEWING -> IdentificationStatus.REVIEWING_PICTURE
            }
        }
    }
}
