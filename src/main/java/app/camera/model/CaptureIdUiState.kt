/*
 * Bundles picture, camera status, capture status and an optional frame analysis into one state.
 */
package app.camera.model

import app.analysis.FrameAnalysisResult

data class CaptureIdUiState(
    val picture: Picture,
    val cameraStatus: CameraStatus,
    val captureIdStatus: CaptureIdStatus,
    val frameAnalysisResult: FrameAnalysisResult?,
)
