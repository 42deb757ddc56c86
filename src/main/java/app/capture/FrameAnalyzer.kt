/*
 * Drives a ScanSession frame by frame. restartSession resets the count and starts a timer that
 * sets isTimedOut once the duration has passed. analyzeFrame checks that flag before analyzing
 * anything, then counts consecutive valid frames toward success.
 */
package app.capture

import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.analysis.FrameAnalysisResult
import app.analysis.LivenessAction
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FrameAnalyzer {


    // stops the session with TIME_OUT once its timer has run out,
    // and with SUCCESSFUL once enough consecutive frames were valid.
    suspend fun analyzeFrame(
        session: ScanSession,
        imageProxy: ImageProxy,
    ): FrameAnalysisResult {
        if (session.isTimedOut) {
            session.stop()
            return FrameAnalysisResult(
                analysisResult = LivenessAction.TIME_OUT,
                detectionResult = DetectionResult(false)
            )
        }
        val detectionResult = session.analyzer.analyze(imageProxy) as DetectionResult
        val analysisResult = session.listener.resolve(detectionResult, null)
        if (analysisResult == LivenessAction.FRAME_VALID) {
            // Example with retryCount 3: valid, valid, valid returns SUCCESSFUL on the third
            // frame. Valid, valid, invalid resets the count to 0, and the run starts over.
            session.index++
            if (session.index >= session.retryCount) {
                session.stop()
                return FrameAnalysisResult(
                    analysisResult = LivenessAction.SUCCESSFUL,
                    detectionResult = detectionResult
                )
            }
        } else session.index = 0
        return FrameAnalysisResult(
            analysisResult = analysisResult,
            detectionResult = detectionResult
        )
    }

    /**
     * Cancels only the timer job. Unlike restartSession, it leaves isTimedOut and the count as
     * they are and arms no new timer.
     */
    fun releaseSession(session: ScanSession) {
        session.job?.cancel()
        session.job = null
    }

    fun restartSession(session: ScanSession) {
        session.isTimedOut = false
        session.index = 0
        session.job?.cancel()
        session.job = null
        session.job = GlobalScope.launch {
            delay(session.duration)
            session.isTimedOut = true
        }
    }
}
