/*
 * Renders the e-passport NFC scanning screen by turning the activity's view model state into a
 * PassportScanningUiModel and handing it to ScreenContent, along with picture counts and four
 * callbacks. The current EPassportScanProgress chooses the status and detail strings. Together
 * with errorStep, it also sets the state of each of five step chips. Three callbacks end the
 * activity with a numeric result code, and the fourth only resets scan progress in the view model.
 * Callers use an instance as a composable function through invoke.
 */
package app.compose.util

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.identification.NfcReaderActivity
import com.syrono.library.R
import app.ui.enums.ScreenContent
import scan.model.EPassportScanProgress
import scan.model.PassportScanningUiModel
import scan.model.ScanStep
import scan.model.StepState
import app.camera.model.countDistinctPictureTypesSoFar
import app.camera.model.getTotalCaptureCount

/**
 * Content of the NFC reader screen: builds the scanning UI model from the view model state
 * and shows the scanning screen with its callbacks.
 */
internal class NfcScanningContent(private val activity: NfcReaderActivity) {
    
    @Composable
    private fun renderContent() {
        // Everything shown below is derived from vm.uiState on each composition; only the
        // callbacks are kept across recompositions.
        val vm = activity.viewModel.value
        val scanProgress = vm.uiState.ePassportScanProgress
        
        // Get localized strings
        val s1 = stringResource(R.string.epassport_scanning_step_chip_connected)
        val s2 = stringResource(R.string.epassport_scanning_step_authenticated)
        val s3 = stringResource(R.string.epassport_scanning_step_personal_data)
        val s4 = stringResource(R.string.epassport_scanning_step_reading_photo)
        val s5 = stringResource(R.string.epassport_scanning_step_verify_signature)
        // The order of this list matters, because each chip's list index is compared with
        // scanProgress.stepIndex and with errorStep to pick its state.
        val allSteps = listOf(s1, s2, s3, s4, s5)
        
        // Determine status and message
        val (statusText, stepMessage) = when (scanProgress) {
            EPassportScanProgress.WAITING -> stringResource(R.string.epassport_scanning_status_waiting) to
                stringResource(R.string.epassport_scanning_status_place_phone)
            EPassportScanProgress.CONNECTING -> stringResource(R.string.epassport_scanning_status_connecting) to
                stringResource(R.string.epassport_scanning_status_hold_still)
            EPassportScanProgress.AUTHENTICATING -> stringResource(R.string.epassport_scanning_status_authenticating) to
                stringResource(R.string.epassport_scanning_status_hold_still)
            EPassportScanProgress.READING_DATA -> stringResource(R.string.epassport_scanning_status_reading_data) to
                stringResource(R.string.epassport_scanning_status_extracting)
            EPassportScanProgress.READING_PHOTO -> stringResource(R.string.epassport_scanning_status_reading_photo) to
                stringResource(R.string.epassport_scanning_status_extracting)
            EPassportScanProgress.VERIFYING -> stringResource(R.string.epassport_scanning_status_verifying) to
                stringResource(R.string.epassport_scanning_status_almost_done)
            EPassportScanProgress.COMPLETED -> stringResource(R.string.epassport_scanning_status_completed) to
                stringResource(R.string.epassport_scanning_status_success)
            EPassportScanProgress.ERROR -> stringResource(R.string.epassport_scanning_status_error) to
                stringResource(R.string.epassport_scanning_status_try_again)
        }
        
        val isError = scanProgress == EPassportScanProgress.ERROR
        val isSuccess = scanProgress == EPassportScanProgress.COMPLETED
        // errorStep is a chip index that is only consulted while the progress is ERROR.
        val errStep = vm.uiState.failedStepIndex
        
        // Build steps list
        val scanSteps = allSteps.mapIndexed { index, label ->
            val stepState = when {
                // The branches are checked in order, so success outranks everything. For example,
                // with stepIndex 2 the chips read COMPLETED, COMPLETED, IN_PROGRESS, PENDING,
                // PENDING. With ERROR and errorStep 3 they read COMPLETED, COMPLETED, COMPLETED,
                // ERROR, PENDING.
                isSuccess -> StepState.COMPLETED
                isError && index == errStep -> StepState.ERROR
                isError && index < errStep -> StepState.COMPLETED
                isError -> StepState.PENDING
                index < scanProgress.stepIndex -> StepState.COMPLETED
                index == scanProgress.stepIndex -> StepState.IN_PROGRESS
                else -> StepState.PENDING
            }
            ScanStep(label = label, state = stepState)
        }
        
        // Build UI state
        val passportScanningState = PassportScanningUiModel(
            progress = scanProgress.progress,
            statusTitle = statusText,
            statusSubtitle = stepMessage,
            steps = scanSteps,
            isCompleted = isSuccess,
            isError = isError
        )
        
        // Get counts
        val currentStep = vm.uiState.countDistinctPictureTypesSoFar()
        // Both counts come from uiState extension functions and are passed straight to the screen
        // for its step indicator.
        val totalSteps = vm.uiState.getTotalCaptureCount()
        
        // Callbacks are remembered per activity instance
        val onBack = remember(activity) {
            { goBack(activity) }
        }
        
        // Every callback is built from the activity alone, so the remembered lambdas keep their
        // identity until the activity instance changes.
        val onSkip = remember(activity) {
            { reason: EPassportSkipReason -> handleSkipReason(activity, reason) }
        }
        
        val onReset = remember(activity) {
            { resetScanProgress(activity) }
        }
        
        val onContinue = remember(activity) {
            { finishRead(activity) }
        }
        
        // A bare Modifier is passed, so any sizing or layout is left to ScreenContent. The
        // callbacks go by position: the header close goes back (1111), cancel skips, retry resets,
        // and continue (shown only after a completed read) reports the read (-1).
        ScreenContent(
            modifier = Modifier,
            currentStep = currentStep,
            totalSteps = totalSteps,
            model = passportScanningState,
            onBack = onBack,
            onCancel = onSkip,
            onRetry = onReset,
            onContinue = onContinue
        )
    }
    
    @Composable
    operator fun invoke() {
        // This delegates to the private composable, which lets callers render the screen by
        // calling the instance directly.
        renderContent()
    }
    
    /**
     * The handlers take the activity as an argument, so the remembered lambdas capture nothing but
     * the activity.
     */
    private companion object {
        fun goBack(activity: NfcReaderActivity) {
            // Going back finishes the activity with result code 1111, which the flow takes as a
            // return to the ePassport instructions.
            activity.finishWithResult(1111)
        }
        
        fun handleSkipReason(activity: NfcReaderActivity, skipReason: EPassportSkipReason) {
            when (skipReason) {
                // NFC_READ_FAILURE gives 3111; NFC_SKIPPED and every other reason give 2111.
                EPassportSkipReason.NFC_READ_FAILURE -> activity.finishWithResult(3111)
                EPassportSkipReason.NFC_SKIPPED -> activity.finishWithResult(2111)
                else -> activity.finishWithResult(2111)
            }
        }
        
        fun resetScanProgress(activity: NfcReaderActivity) {
            // Unlike the other handlers, reset keeps the activity open and only clears scan
            // progress through the view model.
            activity.viewModel.value.resetEpassportScanProgress()
        }
        
        fun finishRead(activity: NfcReaderActivity) {
            // Continue, offered only once the read has completed, finishes the activity with
            // RESULT_OK (-1), which the flow takes as a successful read.
            activity.finishWithResult(Activity.RESULT_OK)
        }
    }
}
