/*
 * One timed scan session: the count of consecutive valid frames (index) toward retryCount, the
 * duration after which the timer sets isTimedOut, the timer job, the frame analyzer and
 * the resolver of its verdicts, and stop().
 */
package app.capture

import app.detection.checks.ScreenResolver
import camera.FrameAnalyzer
import kotlinx.coroutines.Job

interface ScanSession {
    var index: Int
    val duration: Long
    var isTimedOut: Boolean
    val retryCount: Int
    val analyzer: FrameAnalyzer
    val listener: ScreenResolver
    var job: Job?

    fun stop()
}
