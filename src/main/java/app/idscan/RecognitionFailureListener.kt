/*
 * Resumes the waiting coroutine with an invalid-input DetectionResult when recognition fails, so
 * the suspended call returns normally.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class RecognitionFailureListener(private val continuation: Continuation<DetectionResult>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWith(Result.success(DetectionResult(false, isIdTextValid = false)))
    }
}
