/*
 * Stacks one StepItem per ScanStep in list order, 12dp apart and start-aligned across the full
 * width, so the checklist's order is simply the order of the list passed in.
 */
package app.identification.status

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import scan.model.ScanStep

@Composable
fun StepsChecklist(
    steps: List<ScanStep>,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // An empty list draws an empty column; rows carry no keys, so on recomposition they are
        // matched to steps by position.
        steps.forEach { step ->
            StepItem(step = step)
        }
    }
}
