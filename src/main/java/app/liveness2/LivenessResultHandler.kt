/*
 * Saves one successful liveness result's bitmap as a JPEG and reports it with the SDK's score and
 * live flag.
 */
package app.liveness2

import android.net.Uri
import app.analytics.ErrorLogger
import app.camera.model.PictureMetadata
import app.camera3.CaptureHelper
import com.huawei.hms.mlsdk.livenessdetection.MLLivenessCaptureResult

class LivenessResultHandler(
    private val onPictureCaptured: (Uri?, PictureMetadata) -> Unit,
    private val result: MLLivenessCaptureResult,
    private val errorLogger: ErrorLogger,
) {
    suspend fun handle() {
        val bitmap = result.bitmap
        val savedFileUri = CaptureHelper.saveBitmapAsJpeg(
            bitmap,
            errorLogger
        )
        // Called only after the save has returned, so the callback receives the helper's Uri
        // together with metadata from this same result.
        onPictureCaptured(
            savedFileUri,
            PictureMetadata(
                livenessScore = result.score,
                isLive = result.isLive
            )
        )
    }
}
