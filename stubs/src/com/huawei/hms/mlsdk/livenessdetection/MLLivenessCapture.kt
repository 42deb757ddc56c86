/* Stand-in for Huawei HMS ML Kit's liveness capture on this machine: the picture is the image file named by the setting onboardid.liveness.picture, live when the face stand-in finds a face in it. */
package com.huawei.hms.mlsdk.livenessdetection

import android.app.Activity
import android.graphics.BitmapFactory
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import java.io.File

class MLLivenessCapture private constructor() {
    interface Callback {
        fun onSuccess(result: MLLivenessCaptureResult)
        fun onFailure(errorCode: Int)
    }

    /**
     * Answers on the main looper: the user-cancel code when the activity is finishing by then (the
     * user left), the time-out code when the picture is missing or shows no face, else the picture,
     * live with score 1.
     */
    fun startDetect(activity: Activity, callback: Callback) {
        val bitmap = System.getProperty(PICTURE_SETTING)?.let { path -> File(path).takeIf { it.isFile }?.inputStream()?.use { BitmapFactory.decodeStream(it) } }
        val faces = if (bitmap == null) Tasks.forResult(emptyList<Face>())
        else FaceDetection.getClient(FaceDetectorOptions.Builder().build()).process(InputImage.fromBitmap(bitmap, 0))
        faces.addOnCompleteListener { task ->
            when {
                activity.isFinishing -> callback.onFailure(USER_CANCEL)
                bitmap != null && task.isSuccessful && task.result.isNotEmpty() -> callback.onSuccess(MLLivenessCaptureResult(bitmap, 1f, true))
                else -> callback.onFailure(DETECT_FACE_TIME_OUT)
            }
        }
    }

    companion object {
        private const val PICTURE_SETTING = "onboardid.liveness.picture"
        private const val USER_CANCEL = 11403
        private const val DETECT_FACE_TIME_OUT = 11404
        private val instance = MLLivenessCapture()

        @JvmStatic
        fun getInstance() = instance
    }
}
