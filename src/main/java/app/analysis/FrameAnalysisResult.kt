/*
 * Pairs a frame's liveness verdict with the detection it came from.
 */
package app.analysis

data class FrameAnalysisResult(
    val analysisResult: LivenessAction, val detectionResult: DetectionResult
)
