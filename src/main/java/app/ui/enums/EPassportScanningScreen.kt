/*
 * Chooses which passport-scanning screen to show by reading ThemeState.uiVersion, and passes the
 * caller's modifier, step counts, model and callbacks to the matching composable.
 */
package app.ui.enums

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.overlay.EPassportScanningScreen as PassportScanningScreenHost
import app.compose.registry.EPassportScanningScreen
import app.theme.ThemeState
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.model.UiVersion
import scan.model.PassportScanningUiModel

/**
 * The when is an expression body, so it must cover every UiVersion value; a new version needs its
 * own branch here.
 */
@Composable
fun ScreenContent(
    modifier: Modifier = Modifier,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    model: PassportScanningUiModel,
    onBack: () -> Unit,
    onCancel: (EPassportSkipReason) -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit
) = when (ThemeState.uiVersion) {
    // The overlay screen gets only modifier and onCancel, so the step counts, model, onBack, onRetry and
    // onContinue have no effect in this branch.
    UiVersion.V1 -> {
        PassportScanningScreenHost(
            modifier = modifier,
            onCancel = onCancel
        )
    }

    UiVersion.V2 -> {
        EPassportScanningScreen(
            modifier = modifier,
            currentStep = currentStep,
            totalSteps = totalSteps,
            model = model,
            onBack = onBack,
            onCancel = onCancel,
            onRetry = onRetry,
            onContinue = onContinue,
        )
    }
}
