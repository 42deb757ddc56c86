/*
 * Holds one identification session's screen state: the selected document, the ordered capture
 * steps, camera and session status, and ePassport scan progress.
 */
package app.camera.model

import app.analysis.FrameAnalysisResult
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.ResultInfo
import scan.model.EPassportScanProgress

/**
 * currentPictureIndex indexes picturesRequired, and the helper extensions read that index without
 * a bounds check.
 */
data class IdentificationUiState(
    val idType: IdType,
    val idCountry: IdCountry?,
    val currentPictureIndex: Int,
    val picturesRequired: List<Picture>,
    val cameraStatus: CameraStatus,
    val identificationStatus: IdentificationStatus,
    val frameAnalysisResult: FrameAnalysisResult?,
    val resultInfo: ResultInfo?,
    val ePassportScanProgress: EPassportScanProgress,
    val failedStepIndex: Int
)
