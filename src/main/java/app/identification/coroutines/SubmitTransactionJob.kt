/*
 * Sends one already-captured picture to the transaction repository, then either flags its slot as
 * done or reports the failure. The repository and the tracker are read off the view model and cast
 * to concrete types, so a view model wired with other implementations makes run throw a
 * ClassCastException.
 */
package app.identification.coroutines

import analytics.AnalyticsTracker
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.ErrorType
import com.syrono.model.isSuccessful
import app.camera.model.Picture
import app.ui.idcheck.TransactionRepository

/**
 * Uploads [picture] through the view model's transactions repository.
 *
 * On success the slot at [index] is marked submitted; on failure the error is
 * tracked and reported to the view model.
 */
internal class SubmitTransactionJob(
    private val index: Int,
    private val viewModel: IdentificationViewModel,
    private val picture: Picture,
) {
    suspend fun run() {
        val transactionsRepository =
            viewModel.transactionsRepository as TransactionRepository
        val resultInfo = transactionsRepository.uploadPicture(picture)
        if (resultInfo.isSuccessful) {
            viewModel.markSubmitted(index)
        } else {
            val analytics = viewModel.trackingUseCase as AnalyticsTracker
            analytics.trackProcessError(viewModel.idType, viewModel.transaction, resultInfo)
            // A result without an error type or message still reaches the handler, as
            // UNEXPECTED_ERROR with an empty message.
            viewModel.onErrorOccurred(resultInfo.errorType ?: ErrorType.UNEXPECTED_ERROR, resultInfo.message ?: "")
        }
    }
}
