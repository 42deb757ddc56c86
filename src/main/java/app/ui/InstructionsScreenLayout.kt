/*
 * Chooses which instructions screen to render from the global ThemeState.uiVersion, and passes the
 * shared callbacks and content description to it. The model arrives as an ImageMarker and is cast
 * to the UI model type the chosen screen expects. Callers must therefore pass a model that matches
 * the active version, or the cast throws.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.hints.InstructionsScreenLayoutV2
import app.torlavo.InstructionsUiModelV2
import app.images.ImageMarker
import app.brinolin.InstructionsUiModelV1
import app.theme.ThemeState
import com.syrono.model.UiVersion
import app.compose.cache.instructionsScreen

@Composable
fun InstructionsScreenLayout(
    modifier: Modifier = Modifier,
    contentDescription: String,
    model: ImageMarker,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onSkip: (() -> Unit)? = null,
) {
    when (ThemeState.uiVersion) {
        UiVersion.V1 ->
            instructionsScreen(
                modifier = modifier,
                contentDescription = contentDescription,
                model = model as InstructionsUiModelV1,
                onContinue = onContinue,
                onBack = onBack
            )
        // Only this branch uses currentStep, totalSteps and onSkip; the V1 screen never receives
        // them.
        UiVersion.V2 ->
            InstructionsScreenLayoutV2(
                modifier = modifier,
                contentDescription = contentDescription,
                model = model as InstructionsUiModelV2,
                currentStep = currentStep,
                totalSteps = totalSteps,
                onContinue = onContinue,
                onBack = onBack,
                onSkip = onSkip
            )
    }
}
