/*
 * Takes the next frame analysis result from the channel, stores it as the frame analysis result in
 * UI state, then passes it to the view model.
 */
package app.identification.coroutines

import app.analysis.FrameAnalysisResult
import com.syrono.identification.viewmodel.IdentificationViewModel
import kotlinx.coroutines.channels.Channel

class ReceiveFrameResultAction(
    private val results: Channel<FrameAnalysisResult>,
    private val viewModel: IdentificationViewModel,
) {
    suspend operator fun invoke() {
        // this is a suspending function, we will await till we get the next result on this line
        val frameAnalysisResult = results.receive()
        // The state is updated first, so processFrameAnalysisResult already sees the new analysis
        // result.
        viewModel.uiState = viewModel.uiState.copy(frameAnalysisResult = frameAnalysisResult)
        viewModel.processFrameAnalysisResult(frameAnalysisResult)
    }
}
