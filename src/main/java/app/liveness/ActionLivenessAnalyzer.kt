/*
 * Drives a sequence of liveness actions on selfie frames as a small state machine held in an
 * atomic status. processFrame runs the face detector only while the status is NOT_FOUND, asks the
 * action check to resolve a detection, and records a valid or invalid outcome in the session's
 * current action entry. startTimeout then pauses analysis for three seconds before advancing to
 * the next action or finishing. A seven-second timer marks the next action invalid if it is not
 * resolved in time.
 */
package app.liveness

import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.analysis.FrameAnalysisResult
import app.analysis.LivenessAction
import app.camera.model.PictureMetadata
import app.capture.FrameAnalyzer as CaptureFrameAnalyzer
import app.capture.ScanSession
import app.detection.checks.ScreenResolver
import app.detection.frame.LivenessActionCheck
import app.idscan.SelfieFaceDetector
import app.placeholder.Placeholder
import camera.FrameAnalyzer
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class ActionLivenessAnalyzer(private val frameObjectDetector : SelfieFaceDetector,
                             private val actionCheck: LivenessActionCheck,
                             bitmapDecoder : Placeholder):
    ScanSession {

    override var index = 0
    override var job: Job? = null
    override val duration = 7000L
    override val retryCount = 3
    override var isTimedOut = false
    /**
     * Set from the first non-null session passed to processFrame; the timers and outcome recording
     * use this stored copy, not later arguments.
     */
    internal var session : PictureMetadata? = null
    internal var actionJob: Job? = null
    /**
     * Shared between the frame caller and the timer coroutines, so it is atomic. While it holds
     * TIME_OUT, processFrame returns null.
     */
    internal val status = AtomicReference<LivenessAction>(LivenessAction.NOT_FOUND)
    /**
     * Last non-null detection, reused as the reported result for frames where the detector was not
     * run.
     */
    internal var lastFrameResult: DetectionResult? = null

    override val analyzer: FrameAnalyzer get() {
        return frameObjectDetector
    }

    override val listener: ScreenResolver get() {
        return actionCheck
    }

    override fun stop() {
        CaptureFrameAnalyzer.releaseSession(this)
    }

    suspend fun processFrame(frame: ImageProxy,
                             session: PictureMetadata? = null
    ): FrameAnalysisResult? {
        if (this.session == null)
            this.session = session

        var result: DetectionResult? = null
        if (status.get() == LivenessAction.NOT_FOUND) {
            result = frameObjectDetector.analyze(frame)
        }
        if (result != null) {
            lastFrameResult = result
        }

        if (result?.isDetected == true && status.get() == LivenessAction.NOT_FOUND) {
            // Only the first resolution after a NOT_FOUND frame takes effect, and later frames
            // skip detection until the timers reset the status.
            status.set(actionCheck.resolve(result, session))
        }

        return when (status.get()) {
            LivenessAction.NOT_FOUND -> {
                FrameAnalysisResult(LivenessAction.NOT_FOUND, DetectionResult(false))
            }

            LivenessAction.LIVENESS_ACTION_INVALID -> {

                startTimeout()

                // Each element of livenessActionAttempts is a map whose first entry holds the
                // outcome for that action. This requires the stored session and its attempts to be
                // non-null.
                val actionStatus = this.session!!.livenessActionAttempts!![this.session!!.indexCurrentLivenessAction]

                val entry = actionStatus.iterator().next()
                entry.setValue(false)

                // Falls back to the previous detection, then to an empty one, so a result is
                // always returned for this state.
                val livenessDetectionResult =
                    result ?: lastFrameResult ?: DetectionResult(isDetected = false)

                FrameAnalysisResult(LivenessAction.LIVENESS_ACTION_INVALID,
                                    livenessDetectionResult.withDetected(false))
            }

            LivenessAction.LIVENESS_ACTION_VALID -> {

                startTimeout()

                val actionStatus = this.session!!.livenessActionAttempts!![this.session!!.indexCurrentLivenessAction]

                val entry = actionStatus.iterator().next()
                entry.setValue(true)

                val livenessDetectionResult =
                    result ?: lastFrameResult ?: DetectionResult(isDetected = true)

                FrameAnalysisResult(LivenessAction.LIVENESS_ACTION_VALID,
                                    livenessDetectionResult.withDetected(true))
            }

            LivenessAction.LIVENESS_FINISHED -> {

                // Switching to TIME_OUT means LIVENESS_FINISHED is reported for this frame only,
                // and later calls reach the else branch.
                status.set(LivenessAction.TIME_OUT)

                val livenessDetectionResult =
                    result ?: lastFrameResult ?: DetectionResult(isDetected = false)

                FrameAnalysisResult(LivenessAction.LIVENESS_FINISHED,
                                        livenessDetectionResult.withDetected(false))
            }

            else -> {
                null
            }
        }
    }

    /**
     * The time limit of the current action (the first one's is started by ProcessorRouter's reset):
     * when it runs out before the action is judged, the next frame records the action as invalid.
     */
    suspend fun runSession() {
        delay(duration)
        job?.cancel()
        job = null
        status.set(LivenessAction.LIVENESS_ACTION_INVALID)
    }

    // Cancels the running session timeout and, after a pause, moves on to the next liveness action
    private fun startTimeout() {

        // Cancelling job stops the pending seven-second invalid timer for the action that was just
        // resolved.
        job?.cancel()
        job = null

        // The actionJob guard lets only one advance be scheduled per action, even if another VALID
        // or INVALID frame arrives before the status change is seen.
        if (actionJob == null) {

            status.set(LivenessAction.TIME_OUT)

            actionJob = GlobalScope.launch {

                delay(3000)
                actionJob?.cancel()
                actionJob = null

                // With three actions, index 2 is the last one, so it resets to 0 and the session
                // finishes. Otherwise index 0 moves to 1 and detection restarts.
                if (this@ActionLivenessAnalyzer.session!!.indexCurrentLivenessAction == this@ActionLivenessAnalyzer.session!!.livenessActionAttempts!!.size - 1) {

                    this@ActionLivenessAnalyzer.session!!.indexCurrentLivenessAction = 0
                    status.set(LivenessAction.LIVENESS_FINISHED)

                } else {

                    this@ActionLivenessAnalyzer.session!!.indexCurrentLivenessAction += 1

                    // Starts the timer for the next action. If it fires first, status becomes
                    // LIVENESS_ACTION_INVALID and the next frame records a failure.
                    if (job == null) {
                        job = GlobalScope.launch { runSession() }
                    }

                    status.set(LivenessAction.NOT_FOUND)
                }
            }
        }
    }
}
