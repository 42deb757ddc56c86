/*
 * Renders MainContent at full size, taking the view model and error logger from the activity. The
 * NFC, success and cancel callbacks are bound back to the activity's own methods, so the screen's
 * outcomes are handled there.
 */
package app.compose.util

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.syrono.identification.IdentificationActivity

internal class IdentificationContentLambda(
    private val activity: IdentificationActivity
) {
    /** This content as a composable lambda (a Function2 of composer and flags), for the Java caller. */
    val content: @Composable () -> Unit = { invoke() }

    @Composable
    operator fun invoke() {
        MainContent(
            modifier = Modifier.fillMaxSize(),
            viewModel = activity.viewModel.value,
            errorLogger = activity.loggerLazy.value,
            onReadNfc = activity::onReadNfc,
            onFinishSuccessful = activity::onFinishSuccessful,
            onCancel = activity::onCancel
        )
    }
}
