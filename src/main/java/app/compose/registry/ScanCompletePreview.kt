/*
 * Previews the e-passport scanning screen in its finished state, with every step completed and the
 * model flagged as complete.
 */
package app.compose.registry

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import scan.model.PassportScanningUiModel
import scan.model.ScanStep
import scan.model.StepState

@Preview
@Composable
fun ScanCompletePreview() {
    // Progress 1f, all five COMPLETED steps and isCompleted = true are each set by hand in this
    // call, so changing one for this preview means updating the others, and the empty callbacks
    // leave every button inert.
    EPassportScanningScreen(
        modifier = Modifier.fillMaxSize(),
        currentStep = 2,
        totalSteps = 3,
        model = PassportScanningUiModel(
            progress = 1f,
            statusTitle = "Scan Complete",
            statusSubtitle = "Data extracted successfully",
            steps = listOf(
                ScanStep("Chip Connected", StepState.COMPLETED),
                ScanStep("Authenticated", StepState.COMPLETED),
                ScanStep("Personal Data Read", StepState.COMPLETED),
                ScanStep("Reading Photo...", StepState.COMPLETED),
                ScanStep("Verify Signature", StepState.COMPLETED)
            ),
            isCompleted = true
        ),
        onBack = {},
        onCancel = {},
        onRetry = {},
        onContinue = {}
    )
}
