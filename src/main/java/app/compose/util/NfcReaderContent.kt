/*
 * The NFC reader activity's content: NfcReaderScreen (a Surface in the theme's background colour
 * around NfcScanningContent), and that Surface, which the Java screen calls.
 */
package app.compose.util

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.syrono.identification.NfcReaderActivity

@Composable
internal fun NfcReaderContent(nfcActivity: NfcReaderActivity) {
    NfcReaderScreen(nfcActivity).invoke(currentComposer, 0)
}

@Composable
fun BackgroundSurface(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background, content = content)
}
