/*
 * Starts the Huawei liveness capture on an activity, passing a new callback built from the stored
 * scope, logger and outcome lambdas on every start() call.
 */
package app.liveness2

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.analytics.ErrorLogger
import app.camera.model.PictureMetadata
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCapture
import kotlinx.coroutines.CoroutineScope

class LivenessDetectionStarter(
    private val context: Context,
    private val scope: CoroutineScope,
    private val onPictureCaptured: (Uri?, PictureMetadata) -> Unit,
    private val errorLogger: ErrorLogger,
    private val onCancel: () -> Unit,
    private val onLivenessTimeOut: () -> Unit,
) {
    fun start() {
        // The context must be an Activity; any other Context makes the cast throw
        // ClassCastException before detection starts.
        MLLivenessCapture.getInstance().startDetect(
            context as Activity,
            LivenessCaptureCallback(
                scope,
                onPictureCaptured,
                errorLogger,
                onCancel,
                onLivenessTimeOut
            )
        )
    }
}
