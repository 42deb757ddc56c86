/*
 * Consumes exactly one frame result per run, suspending until a sender provides it.
 */
package app.identification.coroutines

import app.analysis.FrameAnalysisResult
import com.syrono.identification.viewmodel.CaptureIdViewModel
import kotlinx.coroutines.channels.Channel

/**
 * Waits for a frame analysis result on [channel], stores it in the UI state,
 * and forwards it to [CaptureIdViewModel.processFrameAnalysisResult].
 */
internal class ReceiveFrameAnalysisJob(
    private val channel: Channel<FrameAnalysisResult>,
    private val viewModel: CaptureIdViewModel,
) {
    suspend fun run() {
        val frameAnalysisResult = channel.receive()
        // The result is stored before the callback runs, so processFrameAnalysisResult already
        // finds it in uiState.
        viewModel.uiState = viewModel.uiState.copy(frameAnalysisResult = frameAnalysisResult)
        viewModel.processFrameAnalysisResult(frameAnalysisResult)
    }
}
