/* Stand-in for Huawei HMS ML Kit's liveness result on this machine: the picture, its liveness score (0..1) and whether it is live. */
package com.huawei.hms.mlsdk.livenessdetection

import android.graphics.Bitmap

class MLLivenessCaptureResult(val bitmap: Bitmap, val score: Float, val isLive: Boolean)
