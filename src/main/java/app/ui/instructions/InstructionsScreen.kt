/*
 * Chooses the instruction content for an ID type and picture type, then passes it to the shared
 * layout along with the navigation callbacks. The builder is picked from the theme's UI version,
 * which is read on each recomposition.
 */
package app.ui.instructions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import app.brinolin.InstructionsFactory
import app.torlavo.InstructionsFactory as InstructionsBuilder
import app.theme.ThemeState
import app.ui.InstructionsScreenLayout

import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.UiVersion

@Composable
fun InstructionsScreen(
    modifier: Modifier = Modifier,
    idType: IdType,
    pictureType: PictureType,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    passportChipVerified: Boolean = true,
    nfcEnabled: Boolean = true,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onSkip: (() -> Unit)? = null
) {
    val context = LocalContext.current
    val instructions = when (ThemeState.uiVersion) {
        // V1 ignores passportChipVerified, nfcEnabled and context. Its result stays cached until idType or
        // pictureType changes.
        UiVersion.V1 -> remember(idType, pictureType) {
            InstructionsFactory.instructionsFor(idType, pictureType)
        }
        // Both flags are keys here, so toggling either one rebuilds the instructions. context is
        // captured but is not a key.
        UiVersion.V2 -> remember(idType, pictureType, passportChipVerified, nfcEnabled) {
            InstructionsBuilder.buildInstructions(idType, pictureType, context, passportChipVerified, nfcEnabled)
        }
    }

    InstructionsScreenLayout(
        modifier = modifier,
        contentDescription = "InstructionsScreen $idType $pictureType",
        model = instructions,
        currentStep = currentStep,
        totalSteps = totalSteps,
        onContinue = onContinue,
        onBack = onBack,
        onSkip = onSkip
    )
}
