/*
 * Routes the liveness SDK's outcome: a success is processed in a coroutine on the supplied scope,
 * while failure codes map to the cancel or timeout lambdas or are logged.
 */
package app.liveness2

import android.net.Uri
import app.analytics.ErrorLogger
import app.camera.model.PictureMetadata
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LivenessCaptureCallback(
    private val scope: CoroutineScope,
    private val onPictureCaptured: (Uri?, PictureMetadata) -> Unit,
    private val errorLogger: ErrorLogger,
    private val onCancel: () -> Unit,
    private val onLivenessTimeOut: () -> Unit,
) : MLLivenessCapture.Callback {

    override fun onSuccess(result: MLLivenessCaptureResult) {
        // The SDK callback returns at once; the suspending save-and-report work runs inside this
        // coroutine.
        scope.launch {
            LivenessResultHandler(
                onPictureCaptured, result, errorLogger
            ).handle()
        }
    }

    override fun onFailure(errorCode: Int) {
        // Error codes reported by the Huawei liveness SDK
        when(errorCode) {
            11403 -> {
                onCancel()
            }
            11404 -> {
                onLivenessTimeOut()
            }
            else -> {
                // Other codes invoke neither lambda, so the caller receives no outcome, only a
                // message logged under this class's simple name.
                errorLogger.reportMessage(
                    this::class.java.simpleName,
                    "Unexpected status for huawei liveness detection, errorCode: $errorCode"
                )
            }
        }
    }
}
