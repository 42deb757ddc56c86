/*
 * Failure callback for barcode detection, resuming the waiting coroutine with no card and no
 * barcode detected and dropping the exception.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/** Resumes the waiting detection with an empty result when detection fails. */
class ContinuationFailureListener(private val continuation: Continuation<DetectionResult>) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        continuation.resume(DetectionResult(isDetected = false, isBarcodePresent = false))
    }
}
