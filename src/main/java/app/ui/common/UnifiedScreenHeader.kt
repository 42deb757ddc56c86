/*
 * Draws a step-based screen header: a leading back or close button with a step indicator centered
 * on the same row, then a title block, then a divider. The caller's collapseFraction is reduced to
 * one flag, isExpanded. That flag sets the top gap, shows or hides HeaderContent with a short
 * vertical animation, and adds a small gap in its place when collapsed. LeadingActionButton turns
 * the HeaderAction into either a filled circular icon button or an empty spacer of the same size.
 */
package app.ui.common

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

@Composable
fun UnifiedScreenHeader(
    currentStep: Int,
    totalSteps: Int,
    title: String,
    subtitle: String?,
    leadingAction: HeaderAction,
    modifier: Modifier = Modifier,
    collapseFraction: Float = 0f,
    showSteps: Boolean = false
) {
    // Only the 0.5 threshold matters: 0.3 stays expanded, while 0.5 or more counts as collapsed,
    // with no partial states in between.
    val isExpanded = collapseFraction < 0.5f

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(OnBoardIdColors.getOnBoardIdBackground()),
    ) {
        // The top gap shrinks from 16dp to 8dp once collapsed.
        Spacer(modifier = Modifier.height(if (isExpanded) 16.dp else 8.dp))

        // Stacking in a Box lets the step indicator center on the full width while the button
        // stays at the start, so the indicator never shifts with the button.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            LeadingActionButton(leadingAction = leadingAction)

            if (showSteps) StepIndicator(
                count = totalSteps,
                current = currentStep,
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // Each animation lasts 25 ms, so the switch is nearly instant, and both directions are
        // anchored to the top edge.
        AnimatedVisibility(
            visible = isExpanded,
            enter = expandVertically(expandFrom = Alignment.Top, animationSpec = tween(25)) +
            fadeIn(animationSpec = tween(25)),
            exit = shrinkVertically(shrinkTowards = Alignment.Top, animationSpec = tween(25)) +
            fadeOut(animationSpec = tween(25))
        ) {
            HeaderContent(title = title, subtitle = subtitle)
        }

        // The collapsed state keeps an 8dp gap above the divider where the title block used to be.
        if (!isExpanded) {
            Spacer(Modifier.height(8.dp))
        }

        HorizontalDivider(
            thickness = 1.dp,
            color = OnBoardIdColors.getOnBoardIdBorder()
        )
    }
}

@Composable
private fun LeadingActionButton(leadingAction: HeaderAction) {
    when (leadingAction) {
        is BackAction -> HeaderIconButton(
            icon = Icons.AutoMirrored.Rounded.ArrowBack,
            contentDescription = leadingAction.contentDescription,
            onClick = leadingAction.onClick
        )
        is CloseAction -> HeaderIconButton(
            icon = Icons.Rounded.Close,
            contentDescription = leadingAction.contentDescription,
            onClick = leadingAction.onClick
        )

        // This 40dp spacer matches HeaderIconButton's size, so the row keeps the same height and
        // layout when there is no button.
        is NoAction -> Spacer(modifier = Modifier.size(40.dp))
    }
}

@Composable
private fun HeaderIconButton(
    icon: androidx.compose.ui.graphics.vector.ImageVector,
    contentDescription: String,
    onClick: () -> Unit
) {
    // clearAndSetSemantics replaces the child icon's semantics, so accessibility services announce
    // only the given description.
    FilledIconButton(
        onClick = onClick,
        modifier = Modifier
            .size(40.dp)
            .clearAndSetSemantics { this.contentDescription = contentDescription },
        colors = IconButtonDefaults.filledIconButtonColors(
            containerColor = OnBoardIdColors.getOnBoardIdSurface(),
            contentColor = OnBoardIdColors.getOnBoardIdTextPrimary()
        ),
        shape = CircleShape
    ) {
        IconContent(icon)
    }
}
