/*
 * The chip symbol of the ePassport scanning screen: a spinning ring while scanning, a check on
 * success, a cross on error.
 */
package app.identification.status

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Check
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors

/**
 * Each value maps to exactly one element in NfcAnimation, so a new state needs its own branch
 * there.
 */
enum class NfcState { SCANNING, SUCCESS, ERROR }

/**
 * Every branch adds a fixed 96 dp size after the caller's modifier, so switching state swaps the
 * symbol in place at one footprint.
 */
@Composable
fun NfcAnimation(state: NfcState, modifier: Modifier = Modifier) {
    when (state) {
        NfcState.SCANNING -> CircularProgressIndicator(
            modifier = modifier.size(96.dp),
            color = OnBoardIdColors.getOnBoardIdPrimaryColor(),
        )
        // The string is the content description read out by accessibility services, and the fourth
        // argument tints the icon.
        NfcState.SUCCESS -> Icon(
            Icons.Rounded.Check, "Chip read", modifier.size(96.dp), OnBoardIdColors.getOnBoardIdSuccessColor(),
        )
        NfcState.ERROR -> Icon(
            Icons.Rounded.Close, "Chip not read", modifier.size(96.dp), OnBoardIdColors.getOnBoardIdErrorColor(),
        )
    }
}
