/*
 * The V1 ePassport scanning screen: the title and hint over the theme's background, a spinner, and
 * a cancel button that skips the chip read.
 */
package app.compose.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.library.R

/**
 * Keeps no state: onCancel is its only callback, and the only reason it ever sends is NFC_SKIPPED.
 * There is no retry or continue path here, and nothing on this screen reports a read failure.
 */
@Composable
fun EPassportScanningScreen(modifier: Modifier = Modifier, onCancel: (EPassportSkipReason) -> Unit) {
    // spacedBy with CenterVertically puts 24.dp gaps between the four children and centres the
    // whole group vertically. Padding comes after background in the chain, so the background also
    // fills the 24.dp border.
    Column(
        modifier = modifier.fillMaxSize().background(OnBoardIdColors.getOnBoardIdBackground()).padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.epassport_scanning_title), color = OnBoardIdColors.getOnBoardIdTextPrimary())
        Text(stringResource(R.string.epassport_scanning_subtitle), color = OnBoardIdColors.getOnBoardIdTextSecondary())
        // No progress value is passed, so the spinner is indeterminate: it shows that a read is
        // running, not how far it has got.
        CircularProgressIndicator(color = OnBoardIdColors.getOnBoardIdPrimaryColor())
        // Each tap calls onCancel once with NFC_SKIPPED.
        TextButton(onClick = { onCancel(EPassportSkipReason.NFC_SKIPPED) }) {
            Text(stringResource(R.string.epassport_scanning_cancel), color = OnBoardIdColors.getOnBoardIdPrimaryColor())
        }
    }
}
