/*
 * Failure callback for selfie detection, resuming the suspended caller with a result where neither
 * card nor face is detected, so the exception is dropped.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting selfie detection with an empty result when face detection fails.
 */
class SelfieFailureListener(private val continuation: Continuation<DetectionResult>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(DetectionResult(isDetected = false, isSelfieFacePresent = false))
    }
}
