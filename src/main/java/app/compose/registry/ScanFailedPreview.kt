/*
 * Previews the scanning screen after a failure: the third step is marked ERROR, the later ones
 * stay PENDING and the model carries isError = true.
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
fun ScanFailedPreview() {
    // Progress 0.45 is not the share of completed steps, which would be 2 of 5, or 0.4; it is
    // given directly, and the empty lambdas keep taps from doing anything in the preview.
    EPassportScanningScreen(
        modifier = Modifier.fillMaxSize(),
        currentStep = 2,
        totalSteps = 3,
        model = PassportScanningUiModel(
            progress = 0.45f,
            statusTitle = "Scan Failed",
            statusSubtitle = "Please try again",
            steps = listOf(
                ScanStep("Chip Connected", StepState.COMPLETED),
                ScanStep("Authenticated", StepState.COMPLETED),
                ScanStep("Personal Data Read", StepState.ERROR),
                ScanStep("Reading Photo...", StepState.PENDING),
                ScanStep("Verify Signature", StepState.PENDING)
            ),
            isError = true
        ),
        onBack = {},
        onCancel = {},
        onRetry = {},
        onContinue = {}
    )
}
