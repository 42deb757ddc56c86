/*
 * Resumes a coroutine waiting for a DetectionResult with a not-detected, no-selfie-face result
 * when a Play services task fails, discarding the exception.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ResumeOnFailureListener(
    private val continuation: Continuation<DetectionResult>
) : OnFailureListener {

    override fun onFailure(it: Exception) {
        continuation.resume(
            DetectionResult(
                isDetected = false,
                isSelfieFacePresent = false,
            )
        )
    }

}
