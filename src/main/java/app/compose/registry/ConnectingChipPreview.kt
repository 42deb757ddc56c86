/*
 * Previews the first stage of the scan, where the chip connection is in progress and every later
 * step is still pending.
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
fun ConnectingChipPreview() {
    // Progress starts at 0.1 rather than 0 even with no step completed, since the value is passed
    // in directly; currentStep 2 of totalSteps 3 matches the other previews, and callbacks are
    // empty.
    EPassportScanningScreen(
        modifier = Modifier.fillMaxSize(),
        currentStep = 2,
        totalSteps = 3,
        model = PassportScanningUiModel(
            progress = 0.1f,
            statusTitle = "Connecting to Chip",
            statusSubtitle = "Place phone on passport...",
            steps = listOf(
                ScanStep("Chip Connected", StepState.IN_PROGRESS),
                ScanStep("Authenticated", StepState.PENDING),
                ScanStep("Personal Data Read", StepState.PENDING),
                ScanStep("Reading Photo...", StepState.PENDING),
                ScanStep("Verify Signature", StepState.PENDING)
            )
        ),
        onBack = {},
        onCancel = {},
        onRetry = {},
        onContinue = {}
    )
}
