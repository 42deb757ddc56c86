/*
 * Bridges a camera frame to the capture flow. The current picture's ID type, picture type and
 * metadata steer the processor, and any result goes into the channel for a receiving job to
 * consume.
 */
package app.identification.coroutines

import app.analysis.FrameAnalysisResult
import androidx.camera.core.ImageProxy
import com.syrono.identification.viewmodel.CaptureIdViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Runs the picture processor on a camera frame, sends a non-null result to
 * [channel] and always closes the [androidx.camera.core.ImageProxy].
 */
internal class ProcessFrameAndSendJob(
    private val viewModel: CaptureIdViewModel,
    private val imageProxy: ImageProxy,
    private val channel: Channel<FrameAnalysisResult>,
) {
    suspend fun run() {
        try {
            val picture = viewModel.uiState.picture
            val frameAnalysisResult = viewModel.pictureProcessor.processImage(
                imageProxy,
                picture.idType,
                picture.pictureType,
                picture.pictureMetadata,
            )
            // A null result means the frame produced nothing, so nothing is sent and the receiver
            // keeps waiting.
            if (frameAnalysisResult != null) {
                channel.send(frameAnalysisResult)
            }
        } finally {
            // The frame is released even if processing throws or the coroutine is cancelled while
            // suspended in send, so the camera can hand over further frames.
            imageProxy.close()
        }
    }
}
