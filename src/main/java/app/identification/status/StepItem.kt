/*
 * Draws one row of a scan checklist: a 24dp indicator picked from the step's StepState, a fixed
 * 12dp gap, then the step's label. The indicator and the label's colour and weight are all driven
 * by the same state, so a single state change restyles the whole row. All colours come from the
 * OnBoardIdColors getters rather than the Material theme, which only supplies the base
 * text style.
 */
package app.identification.status

import app.theme.OnBoardIdColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import scan.model.ScanStep
import scan.model.StepState

/**
 * Keeps no state of its own and redraws whenever the caller passes a ScanStep with a different
 * state or label; the caller's modifier applies only to the outer row.
 */
@Composable
fun StepItem(
    step: ScanStep,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Step indicator
        when (step.state) {
            // A pending step shows a plain filled circle with no icon, coloured with the border
            // getter.
            StepState.PENDING -> {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            color = OnBoardIdColors.getOnBoardIdBorder(),
                            shape = CircleShape
                        )
                )
            }
            
            // The spinner gets no progress value, so it spins indefinitely, and it is sized 24dp
            // like the circles so the label does not shift sideways when the state changes.
            StepState.IN_PROGRESS -> {
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                    strokeWidth = 2.dp
                )
            }
            
            // The 14dp check sits centred in the 24dp circle; its content description lets
            // accessibility services announce the state, which the colour alone would not convey.
            StepState.COMPLETED -> {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            color = OnBoardIdColors.getOnBoardIdSuccessColor(),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Check,
                        contentDescription = "Completed",
                        modifier = Modifier.size(14.dp),
                        tint = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    )
                }
            }
            
            // Mirrors the completed branch, with the error colour and a close icon in place of the
            // check.
            StepState.ERROR -> {
                Box(
                    modifier = Modifier
                        .size(24.dp)
                        .background(
                            color = OnBoardIdColors.getOnBoardIdErrorColor(),
                            shape = CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        imageVector = Icons.Rounded.Close,
                        contentDescription = "Error",
                        modifier = Modifier.size(14.dp),
                        tint = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    )
                }
            }
        }
        
        // Because every indicator is exactly 24dp and this gap is fixed, labels line up in one
        // column across all rows.
        Spacer(modifier = Modifier.width(12.dp))
        
        // Step label
        Text(
            text = step.label,
            style = MaterialTheme.typography.bodyMedium.copy(
                color = when (step.state) {
                    // This when produces a value, so it must cover every StepState; adding a new
                    // state will not compile here until it is given a label colour.
                    StepState.PENDING -> OnBoardIdColors.getOnBoardIdTextSecondary()
                    StepState.IN_PROGRESS -> OnBoardIdColors.getOnBoardIdPrimaryColor()
                    StepState.COMPLETED -> OnBoardIdColors.getOnBoardIdSuccessColor()
                    StepState.ERROR -> OnBoardIdColors.getOnBoardIdErrorColor()
                },
                fontWeight = if (step.state == StepState.IN_PROGRESS || step.state == StepState.ERROR) {
                    // Medium weight marks the rows that need attention, the running step and a
                    // failed one, while pending and completed rows stay Normal.
                    FontWeight.Medium
                } else {
                    FontWeight.Normal
                }
            )
        )
    }
}
