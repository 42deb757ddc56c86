/*
 * The bodies of the four composable lambdas ComposableLambdaRegistry keeps: the labels of the
 * ePassport scanning screen's buttons (cancel after an error, retry, continue, cancel while
 * scanning), and the four previews it builds.
 */
package app.compose.registry

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.syrono.library.R

class ErrorCancelButtonLambda {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text(stringResource(R.string.epassport_scanning_cancel)) }
    }
}

class RetryButtonLambda {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text(stringResource(R.string.epassport_scanning_retry)) }
    }
}

class ContinueButtonLambda {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text(stringResource(R.string.epassport_scanning_continue)) }
    }
}

class ScanningCancelButtonLambda {
    companion object {
        @JvmField val INSTANCE: @Composable () -> Unit = { Text(stringResource(R.string.epassport_scanning_cancel)) }
    }
}

class ReadingPhotoStatePreviewLambda {
    companion object {
        @JvmField val instance: @Composable () -> Unit = { ReadingPhotoStatePreview() }
    }
}

class ScanCompletePreviewLambda {
    companion object {
        @JvmField val instance: @Composable () -> Unit = { ScanCompletePreview() }
    }
}

class ScanFailedPreviewLambda {
    companion object {
        @JvmField val instance: @Composable () -> Unit = { ScanFailedPreview() }
    }
}

class ConnectingChipPreviewLambda {
    companion object {
        @JvmField val instance: @Composable () -> Unit = { ConnectingChipPreview() }
    }
}
