/*
 * Analyses one camera frame for the current picture and sends any non-null result into the channel
 * that ReceiveFrameResultAction reads.
 */
package app.identification.coroutines

import androidx.camera.core.ImageProxy
import app.analysis.FrameAnalysisResult
import app.camera.model.getCurrentPicture
import app.camera.model.getCurrentPictureType
import com.syrono.identification.viewmodel.IdentificationViewModel
import kotlinx.coroutines.channels.Channel

class ProcessFrameAction(
    private val viewModel: IdentificationViewModel,
    private val image: ImageProxy,
    private val results: Channel<FrameAnalysisResult>,
) {
    suspend operator fun invoke() {
        try {
            val frameResult = viewModel.pictureProcessor.processImage(
                imageProxy = image,
                idType = viewModel.uiState.idType,
                pictureType = viewModel.uiState.getCurrentPictureType(),
                pictureMetadata = viewModel.uiState.getCurrentPicture().pictureMetadata
            )
            if (frameResult != null) {
                // Depending on the channel's capacity, send may suspend here before the frame is
                // closed.
                results.send(frameResult)
            }
        } finally {
            // The frame is closed in finally, even when processing throws or sending is cancelled,
            // so the camera can deliver more frames.
            image.close()
        }
    }
}
