/*
 * Renders one instruction step as a row with an optional leading marker, then a header with
 * optional body text below it. The class is itself a composable function value, so callers can
 * invoke an instance like any other @Composable lambda. The step supplies the content and warning
 * flag, while textColor only affects the header.
 */
package app.compose.hints

import androidx.compose.foundation.layout.height
import app.theme.OnBoardIdColors
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.torlavo.InstructionStep
import coil.compose.AsyncImage

/**
 * Holds the step and header color as constructor state; nothing is drawn until invoke runs inside
 * a composition, and each call rebuilds the row from these values.
 */
class InstructionStepItemContent(
    private val step: InstructionStep,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The else-if chain means the first non-null source wins: a step with both a
                    // number and an icon shows only the numbered badge, and a step with none of
                    // the four shows no marker.
                    if (step.number != null) {
                        // Step number badge
                        Surface(
                            modifier = Modifier.size(28.dp),
                            shape = CircleShape,
                            color = OnBoardIdColors.getOnBoardIdPrimaryColor()
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                // The badge text is always white on the primary color and ignores
                                // isWarning; only the two icon branches switch tint.
                                Text(
                                    step.number.toString(),
                                    style = MaterialTheme.typography.labelMedium.copy(
                                        color = Color.White,
                                        fontWeight = FontWeight.Bold
                                    )
                                )
                            }
                        }
                        // Each branch adds its own 12dp gap, so the header starts flush at the row
                        // padding when no marker is drawn.
                        Spacer(Modifier.width(12.dp))
                    } else if (step.icon != null) {
                        // Icon
                        Icon(
                            step.icon,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (step.isWarning) Color(0xFFE65100) else OnBoardIdColors.getOnBoardIdPrimaryColor()
                        )
                        Spacer(Modifier.width(12.dp))
                    } else if (step.iconRes != null) {
                        // Drawable resource
                        Icon(
                            painter = painterResource(step.iconRes),
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = if (step.isWarning) Color(0xFFE65100) else OnBoardIdColors.getOnBoardIdPrimaryColor()
                        )
                        Spacer(Modifier.width(12.dp))
                    } else if (step.iconUrl != null) {
                        // Image loaded by Coil
                        AsyncImage(
                            model = step.iconUrl,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp)
                        )
                        // Unlike the icon branches, the remote image above is drawn untinted, so a
                        // warning step keeps its original colors here.
                        Spacer(Modifier.width(12.dp))
                    }

                    // Weight 1f gives the text column all width left after the marker, so long
                    // headers wrap instead of pushing past the row.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            step.header,
                            style = MaterialTheme.typography.bodyMedium.copy(
                                color = textColor,
                                fontWeight = if (step.isWarning) FontWeight.SemiBold else FontWeight.Normal
                            )
                        )
                        // The 4dp gap and body text appear only when body is non-null; the body
                        // uses the theme body color rather than textColor.
                        step.body?.let {
                            Spacer(Modifier.height(4.dp))
                            Text(
                                it,
                                style = MaterialTheme.typography.bodySmall.copy(
                                    color = OnBoardIdColors.getOnBoardIdTextBody(),
                                    lineHeight = 18.sp
                                )
                            )
                        }
                    }
                }
            }
}
