/*
 * Failure callback that resumes the waiting detection with no card and no face, dropping the
 * exception.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting detection with an empty result when face detection fails.
 */
class IdFailureListener(private val continuation: Continuation<DetectionResult>) : OnFailureListener{
    override fun onFailure(e: Exception) {
        continuation.resume(DetectionResult(isDetected = false, isIdFacePresent = false))
    }
}
