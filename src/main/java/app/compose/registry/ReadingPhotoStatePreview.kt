/*
 * Shows the e-passport scanning screen in the IDE preview with a fixed model for the stage where
 * the chip photo is read, with no live scan behind it.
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
fun ReadingPhotoStatePreview() {
    // Progress is given directly, not derived from the steps; 0.6 here matches three of five steps
    // completed, and the empty callbacks make every tap a no-op.
    EPassportScanningScreen(
        modifier = Modifier.fillMaxSize(),
        currentStep = 2,
        totalSteps = 3,
        model = PassportScanningUiModel(
            progress = 0.6f,
            statusTitle = "Reading Passport Photo",
            statusSubtitle = "Extracting your photo from the chip...",
            steps = listOf(
                ScanStep("Chip Connected", StepState.COMPLETED),
                ScanStep("Authenticated", StepState.COMPLETED),
                ScanStep("Personal Data Read", StepState.COMPLETED),
                ScanStep("Reading Photo...", StepState.IN_PROGRESS),
                ScanStep("Verify Signature", StepState.PENDING)
            )
        ),
        onBack = {},
        onCancel = {},
        onRetry = {},
        onContinue = {}
    )
}
