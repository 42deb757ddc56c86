/*
 * Renders the V2 instructions screen: a header with the step indicator and back action, then a
 * scrollable body (InstructionsContentLambda: media, the model's steps, continue and skip buttons).
 * InstructionStepsList draws each step with InstructionStepItem, a bordered card whose colors come
 * from the step's warning flag, holding InstructionStepItemContent. All colors come from
 * OnBoardIdColors except the fixed warning palette, and the only state held is the scroll position.
 */
package app.compose.hints

import app.theme.OnBoardIdColors
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.torlavo.InstructionStep
import app.torlavo.InstructionsUiModelV2
import app.ui.common.BackAction
import app.ui.common.UnifiedScreenHeader

/**
 * Lays out the full screen from the model and the callbacks. onSkip defaults to null, and while it
 * is null the secondary button never appears, even when the model supplies a label for it.
 */
@Composable
fun InstructionsScreenLayoutV2(
    modifier: Modifier = Modifier,
    contentDescription: String,
    model: InstructionsUiModelV2,
    currentStep: Int,
    totalSteps: Int,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onSkip: (() -> Unit)? = null,
) {
    // Remembered at the top of the composable so the scroll offset survives recomposition instead
    // of resetting to the top.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier
            .semantics {
                applyContentDescription(contentDescription, this)
            }
            .fillMaxSize()
            .background(OnBoardIdColors.getOnBoardIdBackground())
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Sits outside the scrolling region, so the title, subtitle and back action stay fixed
            // while the steps scroll.
            UnifiedScreenHeader(
                currentStep = currentStep,
                totalSteps = totalSteps,
                title = model.textTitle,
                subtitle = model.textSubtitle,
                leadingAction = BackAction(
                    onClick = onBack,
                    contentDescription = "InstructionsScreen back button"
                )
            )
            // weight(1f) gives this area all the height left below the header, which bounds the
            // inner column so it scrolls rather than growing past the screen.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp)
            ) {
                // The media, the steps and the continue/skip buttons of the model.
                InstructionsContentLambda(scrollState, model, onContinue, onSkip)(this)
            }
        }
    }
}

/**
 * Renders one section as an optional heading followed by its steps, with 12dp between every child,
 * heading included.
 */
@Composable
fun InstructionStepsList(title: String?, steps: List<InstructionStep>) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Only null skips the heading. An empty string still emits a Text and its spacing.
        if (title != null) {
            Text(
                text = title,
                style = MaterialTheme.typography.titleMedium.copy(
                    color = OnBoardIdColors.getOnBoardIdTextBody(),
                    fontWeight = FontWeight.SemiBold
                ),
                modifier = Modifier.padding(bottom = 4.dp)
            )
        }
        steps.forEach { step ->
            InstructionStepItem(step = step)
        }
    }
}

/**
 * Draws one step as a bordered rounded card whose background, border and text colors all switch
 * together on isWarning.
 */
@Composable
fun InstructionStepItem(step: InstructionStep) {
    // Warning steps use a fixed amber palette instead of the theme colors
    val backgroundColor = if (step.isWarning) {
        Color(0xFFFFF8E1)
    } else {
        OnBoardIdColors.getOnBoardIdSurface()
    }
    val borderColor = if (step.isWarning) {
        Color(0xFFFFD54F)
    } else {
        OnBoardIdColors.getOnBoardIdBorder()
    }
    val textColor = if (step.isWarning) {
        Color(0xFFE65100)
    } else {
        OnBoardIdColors.getOnBoardIdTextBody()
    }

    // Both elevations are zero, so the card shows exactly backgroundColor with no tonal tint or
    // shadow, and only the 1dp border sets it apart.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = backgroundColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = BorderStroke(1.dp, borderColor)
    ) {
        InstructionStepItemContent(step, textColor)()
    }
}

/**
 * Called from inside the semantics block with its receiver, so it sets the description
 * on that semantics node.
 */
private fun applyContentDescription(contentDescription: String, receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = contentDescription
}
