/*
 * Maps the current identification status to at most one callback. SCANNING_EPASSPORT triggers
 * onReadNfc, DONE triggers onFinishSuccessful, and every other status does nothing.
 */
package app.compose.util

import androidx.compose.runtime.State
import app.camera.model.IdentificationStatus

class UiStateEffect(
    private val onReadNfc: () -> Unit,
    private val onFinishSuccessful: () -> Unit,
    private val uiState: State<IdentificationStatus>
) {
    operator fun invoke() {
        // The status is read from State at the moment of the call, so the check uses whatever
        // value is current then.
        when (uiState.value) {
            IdentificationStatus.SCANNING_EPASSPORT -> {
                onReadNfc()
            }

            IdentificationStatus.DONE -> {
                onFinishSuccessful()
            }

            else -> {}
        }
    }
}
