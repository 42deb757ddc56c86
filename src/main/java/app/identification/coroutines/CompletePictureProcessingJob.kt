/*
 * Finishes a capture by running the processor on the stored picture. Only after that call returns
 * does it update the UI state to mark the picture reviewed and processed.
 */
package app.identification.coroutines

import com.syrono.identification.viewmodel.CaptureIdViewModel
import app.camera.model.CameraStatus

/**
 * Runs the picture processor on the captured picture, then marks the picture
 * as reviewed and moves the camera status to [CameraStatus.PROCESSED].
 */
internal class CompletePictureProcessingJob(
    private val viewModel: CaptureIdViewModel,
) {
    suspend fun run() {
        // No country and no final argument are passed for this step.
        val processedPicture = viewModel.pictureProcessor.processCapturedPicture(
            viewModel.uiState.picture,
            viewModel.uiState.picture.idType,
            null,
            null,
        )
        // If processCapturedPicture throws, this update is skipped, leaving the picture unreviewed
        // and the camera status unchanged.
        viewModel.uiState = viewModel.uiState.copy(
            picture = processedPicture.copy(reviewed = true),
            cameraStatus = CameraStatus.PROCESSED,
        )
    }
}
