/*
 * Renders the ePassport NFC scanning screen entirely from a PassportScanningUiModel and sends user
 * choices back through callbacks. Apart from the scroll position, it holds no state of its own.
 * The model's isCompleted and isError flags choose both the animation state and which bottom
 * buttons appear, while progress, status texts and steps pass straight into their sections. The
 * layout is a fixed header, a weighted scrollable middle and a bottom action area. The two cancel
 * paths go through small helpers that attach an EPassportSkipReason before calling onCancel, so
 * the caller can tell a failed read from a skip during scanning.
 */
package app.compose.registry

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.identification.status.NfcAnimation
import app.identification.status.NfcState
import app.identification.status.ProgressSection
import app.identification.status.StatusSection
import app.identification.status.StepsChecklist
import app.theme.OnBoardIdColors
import app.theme.ThemeTokens
import app.ui.common.CloseAction
import app.ui.common.UnifiedScreenHeader
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.library.R
import scan.model.PassportScanningUiModel

/**
 * ePassport NFC scanning screen: shows the scan animation, progress, status and steps,
 * and a bottom action that depends on the scan state (cancel, retry or continue).
 */
@Composable
public fun EPassportScanningScreen(
    modifier: Modifier = Modifier,
    currentStep: Int,
    totalSteps: Int,
    model: PassportScanningUiModel,
    onBack: () -> Unit,
    onCancel: (EPassportSkipReason) -> Unit,
    onRetry: () -> Unit,
    onContinue: () -> Unit,
) {
    // Remembered so the middle section keeps its scroll offset across the recompositions that each
    // model update during a scan triggers.
    val scrollState = rememberScrollState()

    // System bar insets are applied once here, so the header and the bottom buttons both stay
    // clear of the status and navigation bars. The middle column takes weight(1f), so it fills
    // only the height the header and bottom area leave and scrolls within that bound, which keeps
    // the buttons pinned at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(OnBoardIdColors.getOnBoardIdBackground())
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top,
    ) {
        // Header
        UnifiedScreenHeader(
            currentStep = currentStep,
            totalSteps = totalSteps,
            title = stringResource(R.string.epassport_scanning_title),
            subtitle = stringResource(R.string.epassport_scanning_subtitle),

            leadingAction = CloseAction(
                onClick = onBack,
                contentDescription = "EPassportScanning close button",
            ),
        )

        // Scrollable content
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Spacer(modifier = Modifier.height(48.dp))
            // NFC Animation Section
            val nfcState = when {
                // isCompleted is tested before isError, so a model with both flags set animates as
                // SUCCESS, and one with neither set stays in SCANNING.
                model.isCompleted -> NfcState.SUCCESS
                model.isError -> NfcState.ERROR
                else -> NfcState.SCANNING
            }

            // nfcState is recomputed on every recomposition, so the animation follows any change
            // in either flag without extra state.
            NfcAnimation(
                state = nfcState,
            )

            Spacer(modifier = Modifier.height(48.dp))

            // The model's progress value goes in unchanged; this screen does no clamping or
            // formatting of it.
            ProgressSection(
                progress = model.progress,
            )

            Spacer(modifier = Modifier.height(32.dp))

            // Status Section
            StatusSection(
                title = model.statusTitle,
                subtitle = model.statusSubtitle,
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Steps Checklist
            StepsChecklist(
                steps = model.steps,
            )

            // A 32.dp Spacer ends the scroll content and leaves room below
            // the checklist when it is scrolled to the bottom.
            Spacer(modifier = Modifier.height(32.dp))
        }

        // Bottom Section with Cancel/Retry/Continue Button
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp)
                .padding(bottom = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            // Exactly one branch renders. isError is checked first here, so with both flags set
            // the retry and cancel pair is shown, and with neither flag set only cancel is
            // offered.
            when {
                // Cancel in this branch goes through reportReadFailure and reports
                // NFC_READ_FAILURE, unlike the scanning branch, which reports NFC_SKIPPED.
                model.isError -> {
                    // 扫描失败:允许重试，或者取消走 skip 流程
                    TextButton(
                        onClick = { reportReadFailure(onCancel) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = stringResource(R.string.epassport_scanning_cancel),
                            color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    // Separates the secondary cancel text button from the primary retry button
                    // stacked below it.
                    Spacer(modifier = Modifier.height(8.dp))
                    // Retry passes no reason to the caller; restarting the read is left entirely
                    // to onRetry. Zero default and pressed elevation keep the button flat in both
                    // states.
                    Button(
                        onClick = onRetry,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                            contentColor = OnBoardIdColors.getOnBoardIdOnPrimaryColor(),
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                    ) {
                        // No color is set, so the label takes the contentColor from buttonColors,
                        // onBoardIdOnPrimaryColor.
                        Text(
                            text = stringResource(R.string.epassport_scanning_retry),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }

                }

                // Once the read has succeeded, only Continue is offered, and no cancel or skip
                // path is rendered.
                model.isCompleted -> {
                    // Continue Button
                    Button(
                        onClick = onContinue,
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp),
                        shape = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = OnBoardIdColors.getOnBoardIdPrimaryColor(),
                            contentColor = OnBoardIdColors.getOnBoardIdOnPrimaryColor(),
                        ),
                        elevation = ButtonDefaults.buttonElevation(
                            defaultElevation = 0.dp,
                            pressedElevation = 0.dp,
                        ),
                    ) {
                        Text(
                            text = stringResource(R.string.epassport_scanning_continue),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                    }
                }

                else -> {
                    // While scanning, cancel reports NFC_SKIPPED. The header's close action calls
                    // onBack instead and passes no skip reason.
                    TextButton(
                        onClick = { reportSkipped(onCancel) },
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text(
                            text = stringResource(R.string.epassport_scanning_cancel),
                            color = OnBoardIdColors.getOnBoardIdTextSecondary(),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }

                }
            }
        }

    }
}


/**
 * A plain function rather than a composable, so the onClick lambda can call it. Each call invokes
 * onCancel once with NFC_READ_FAILURE and returns whatever onCancel returns.
 */
internal fun reportReadFailure(onCancel: (EPassportSkipReason) -> Unit) =
    onCancel(EPassportSkipReason.NFC_READ_FAILURE)


/**
 * The counterpart used by the scanning-state cancel. Each call invokes onCancel once with
 * NFC_SKIPPED.
 */
internal fun reportSkipped(onCancel: (EPassportSkipReason) -> Unit) =
    onCancel(EPassportSkipReason.NFC_SKIPPED)
