/*
 * Immutable snapshot for the capture screen, holding the ID type, picture, nullable frame analysis
 * result, camera status and preview size in pixels.
 */
package app.camera2

import androidx.compose.ui.unit.IntSize
import app.analysis.FrameAnalysisResult
import app.camera.model.CameraStatus
import app.camera.model.Picture
import com.syrono.model.IdType

data class CapturePictureUiState(
    val idType: IdType,
    val picture: Picture,
    val frameAnalysisResult: FrameAnalysisResult?,
    val cameraStatus: CameraStatus,
    val previewSize: IntSize,
)
