/*
 * Opens the NFC reader through the activity's ePassport launcher unless shouldClearViewModel is
 * already set, which the finish handlers set before closing. If launching throws, the error is
 * reported and scanning is skipped with EPassportSkipReason.UNKNOW.
 */
package app.compose.util

import android.content.Intent
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.identification.IdentificationActivity
import com.syrono.identification.NfcReaderActivity

internal class StartNfcReaderFunction(
    private val activity: IdentificationActivity
) : () -> Unit {
    override fun invoke() {
        if (!activity.shouldClearViewModel) {
            try {
                val intent = Intent(activity, NfcReaderActivity::class.java)
                activity.epassportLauncher.launch(intent)
            } catch (ex: Exception) {
                activity.loggerLazy.value.reportException("IdentificationActivity", ex)
                activity.viewModel.value.onSkipEpassportScanning(EPassportSkipReason.UNKNOW)
            }
        }
    }
}
