/*
 * Renders an instructions screen with a header and back action, then a scrollable area of titled
 * sections made of step cards, ending with a continue button and an optional secondary button.
 * InstructionsScreenLayoutV2 passes each section of the model to InstructionStepsList, which draws
 * every step with InstructionStepItem. Each card takes its colors from the step's warning flag and
 * starts with either a badge or an icon. All colors come from AppState.OnBoardIdColors except the
 * fixed warning palette, and the only state held is the scroll position.
 */
package app.compose.hints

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
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.torlavo.InstructionStep
import app.torlavo.InstructionsUiModelV2
import app.theme.AppState
import app.ui.common.BackAction
import app.ui.common.ScreenHeader

/**
 * Lays out the full screen from the model and the callbacks. onSkip defaults to null, and while it
 * is null the secondary button never appears, even when the model supplies a label for it.
 */
@Composable
fun InstructionsScreenLayoutV2(
    modifier: Modifier = Modifier,
    contentDescription: String,
    model: InstructionsUiModelV2,
    iconRes: Int,
    labelRes: Int,
    onContinue: () -> Unit,
    onBack: () -> Unit,
    onSkip: (() -> Unit)? = null,
) {
    // Remembered at the top of the composable so the scroll offset survives recomposition instead
    // of resetting to the top.
    val scrollState = rememberScrollState()
    Box(
        modifier = modifier
            .clearAndSetSemantics {
                applyContentDescription(contentDescription, this)
            }
            .fillMaxSize()
            .background(AppState.OnBoardIdColors.getOnBoardIdBackground())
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
            ScreenHeader(
                iconRes = iconRes,
                labelRes = labelRes,
                title = model.textTitle,
                subtitle = model.textSubtitle,
                backAction = BackAction(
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
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(scrollState),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Sections render in model order, and an empty list leaves only the buttons in
                    // the scroll area.
                    model.sections.forEach { section ->
                        InstructionStepsList(section.title, section.steps)
                    }
                    // The buttons are part of the scrolled content, so they follow the last step
                    // and are reached by scrolling rather than pinned to the bottom.
                    Spacer(modifier = Modifier.height(16.dp))
                    app.compose.ui.OnBoardIdButton(
                        label = model.textBtnContinue,
                        onClick = onContinue,
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Copying the label into a local val lets the isNullOrBlank check smart-cast
                    // it to a non-null String for the button below.
                    val secondaryLabel = model.textBtnSecondary
                    // Both conditions must hold: a label of "Skip" with a null onSkip shows
                    // nothing, and a set onSkip with a label of "  " also shows nothing.
                    if (!secondaryLabel.isNullOrBlank() && onSkip != null) {
                        Spacer(modifier = Modifier.height(12.dp))
                        app.compose.ui.OnBoardIdButton(
                            label = secondaryLabel,
                            onClick = onSkip,
                            modifier = Modifier.fillMaxWidth(),
                            variant = app.compose.ui.ButtonVariant.Secondary,
                            icon = Icons.AutoMirrored.Filled.ArrowForward
                        )
                    }
                }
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
                    color = AppState.OnBoardIdColors.getOnBoardIdTextBody(),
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
        AppState.OnBoardIdColors.getOnBoardIdSurface()
    }
    val borderColor = if (step.isWarning) {
        Color(0xFFFFD54F)
    } else {
        AppState.OnBoardIdColors.getOnBoardIdBorder()
    }
    val textColor = if (step.isWarning) {
        Color(0xFFE65100)
    } else {
        AppState.OnBoardIdColors.getOnBoardIdTextBody()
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
        Row(
            modifier = Modifier.padding(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The badge takes precedence: a step with both badgeText and icon shows only the
            // badge. A step with neither starts its text at the padding edge with no spacer.
            if (step.badgeText != null) {
                Box(
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape)
                        .background(AppState.OnBoardIdColors.getOnBoardIdPrimaryButtonBackground()),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = step.badgeText,
                        style = MaterialTheme.typography.labelMedium.copy(
                            color = AppState.OnBoardIdColors.getOnBoardIdPrimaryButtonContent(),
                            fontWeight = FontWeight.Bold
                        )
                    )
                }
                Spacer(modifier = Modifier.size(12.dp))
            } else if (step.icon != null) {
                // A null contentDescription marks the icon as decorative, so only the step text
                // carries meaning.
                Icon(
                    imageVector = step.icon,
                    contentDescription = null,
                    tint = AppState.OnBoardIdColors.getOnBoardIdPrimaryButtonBackground()
                )
                Spacer(modifier = Modifier.size(12.dp))
            }
            // Only this text follows the warning palette. The badge and icon keep the primary
            // button colors either way.
            Text(
                text = step.text,
                style = MaterialTheme.typography.bodyMedium.copy(color = textColor)
            )
        }
    }
}

/**
 * Called from inside the clearAndSetSemantics block with its receiver, so it sets the description
 * on that semantics node.
 */
private fun applyContentDescription(contentDescription: String, receiver: SemanticsPropertyReceiver) {
    receiver.contentDescription = contentDescription
}
