/*
 * When passport recognition fails, resumes the waiting coroutine with a DetectionResult built from
 * false, so the suspended call returns.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation

internal class PassportFailureListener(private val continuation: Continuation<DetectionResult>) : OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resumeWith(Result.success(DetectionResult(false)))
    }
}
