/*
 * The body of the composable lambda OverlayLambdaHolder keeps: the label of the V1 ePassport
 * scanning screen's cancel button.
 */
package app.compose.overlay

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.library.R

class OverlayContentLambda {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text(stringResource(R.string.epassport_scanning_cancel)) }
    }
}
