/*
 * Renders the action area under a captured-image review sheet, picking its buttons from two flags.
 * When isMlKitPassed is true, the user sees a secondary retake link above a primary continue
 * button that reports null through onContinue. Otherwise retake becomes the primary button. If
 * shouldProceedAnyway is also true, a checkbox gates a secondary continue-anyway link that reports
 * true. The checkbox state lives only inside this composable, so the caller learns of the override
 * only through the Boolean passed to onContinue.
 */
package app.compose.preview

import app.theme.ThemeTokens
import androidx.compose.runtime.currentComposer
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.OnBoardIdColors
import com.syrono.library.R

/**
 * onContinue receives null on the normal path and true on the acknowledged override, and no path
 * here passes false. onRetake is wired to both retake buttons, so the two layouts differ only in
 * which action is emphasized.
 */
@Composable
fun ReviewBottomSheetActionsV2(
    isMlKitPassed: Boolean,
    shouldProceedAnyway: Boolean,
    onContinue: (Boolean?) -> Unit,
    onRetake: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // isMlKitPassed is checked first, so shouldProceedAnyway has no effect when it is true:
        // for example, true and true render exactly the same as true and false.
        when {
            isMlKitPassed -> {
                TextButton(
                    onClick = onRetake,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(
                        text = stringResource(R.string.take_again),
                        color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                    )
                }

                Spacer(Modifier.height(8.dp))

                // This button has no enabled flag, so in the passed case it is always clickable
                // and calls onContinue(null).
                Button(
                    onClick = { onContinue(null) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                        contentColor = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),

                    ) {
                    // Color.Unspecified lets the label fall back to the contentColor set in
                    // buttonColors instead of a fixed text color.
                    Text(
                        text = stringResource(R.string.continue_),
                        color = Color.Unspecified,
                        fontSize = 14.sp
                    )
                }
            }

            else -> {
                if (shouldProceedAnyway) {
                    // remember ties okChecked to this branch's place in composition. If the branch
                    // leaves composition, for example because shouldProceedAnyway turns false or
                    // isMlKitPassed turns true, the state is dropped and comes back unchecked as
                    // false.
                    var okChecked by remember { mutableStateOf(false) }

                    Spacer(Modifier.height(12.dp))

                    // Fila de checkbox + texto
                    Row(
                        modifier = Modifier.clickable { okChecked = !okChecked },
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The row's clickable and the checkbox's onCheckedChange both write
                        // okChecked. A tap on the text flips the value, and a tap on the box sets
                        // it to the box's new value, so either target changes the same state.
                        Checkbox(
                            checked = okChecked,
                            onCheckedChange = { okChecked = it },
                            modifier = Modifier.size(18.dp),
                            colors = CheckboxDefaults.colors(
                                checkedColor = OnBoardIdColors.getOnBoardIdTextSecondary(),
                                uncheckedColor = Color(0xFFD1D5DB)
                            )
                        )

                        Spacer(Modifier.width(6.dp)) // Separación entre checkbox y texto

                        Text(
                            text = stringResource(R.string.acknowledge_image_quality_issues),
                            color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                            fontSize = 12.sp
                        )
                    }

                    // enabled = okChecked keeps onContinue(true) unreachable until the
                    // acknowledgment is ticked, and unticking it disables the button again.
                    TextButton(
                        onClick = { onContinue(true) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = okChecked
                    ) {
                        Text(
                            text = stringResource(R.string.continue_anyway),
                            color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                        )
                    }
                }

                // Retake is the primary full-width, 56 dp tall button whenever the check failed,
                // whether or not the override controls are shown above it.
                Button(
                    onClick = onRetake,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp),
                    shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                        contentColor = OnBoardIdColors.getOnBoardIdOnPrimaryColor()
                    ),
                    elevation = ButtonDefaults.buttonElevation(
                        defaultElevation = 0.dp,
                        pressedElevation = 0.dp
                    ),

                    ) {
                    // As with the continue label, Color.Unspecified makes this text use the
                    // button's contentColor.
                    Text(
                        text = stringResource(R.string.take_again),
                        color = Color.Unspecified,
                        fontSize = 14.sp
                    )
                }
            }
        }
    }
}
