/*
 * Prepares one required picture slot and then uploads it. It mutates the view model's shared UI
 * state in two ways: an e-passport picture that lacks a file first gets one built from its chip
 * face image, and then the slot's metadata receives the country's NFC passport flag. The slot is
 * uploaded after both changes. The result then follows the same success or error path as a plain
 * submission.
 */
package app.identification.coroutines

import analytics.AnalyticsTracker
import app.camera3.CaptureHelper
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.ErrorType
import com.syrono.model.PictureType
import com.syrono.model.isSuccessful
import app.camera.model.Picture
import app.ui.idcheck.TransactionRepository

/**
 * Uploads the picture at [index] of the view model's UI state.
 *
 * For an e-passport [picture] without a file, the embedded face image is first
 * written to a file and stored in the picture slot. The NFC passport flag of the
 * transaction's country is set on the metadata before uploading.
 */
internal class ProcessPassportPictureJob(
    private val index: Int,
    private val viewModel: IdentificationViewModel,
    private val picture: Picture,
) {
    suspend fun run() {
        val transactionsRepository =
            viewModel.transactionsRepository as TransactionRepository

        // Write the e-passport face image to a file when the picture has none
        if (picture.pictureType == PictureType.EPASSPORT && picture.file == null) {
            // When the chip content or its face image is null, no file is written, and the slot is
            // uploaded still without one.
            val faceImage = picture.pictureMetadata.ePassportContent?.faceImage
            if (faceImage != null) {
                val file = CaptureHelper.saveBytesToFile(faceImage, transactionsRepository.errorLogger)
                val updatedList = viewModel.uiState.picturesRequired.toMutableList()
                // index must be within picturesRequired, or this throws IndexOutOfBoundsException.
                updatedList[index] = updatedList[index].copy(file = file)
                // The state is replaced with a copy holding the new list, not changed in place, so
                // observers of uiState see a new value.
                viewModel.uiState = viewModel.uiState.copy(
                    picturesRequired = updatedList,
                )
            }
        }

        // Set the hasNfcPassport flag on the metadata before uploading
        viewModel.uiState.picturesRequired[index].pictureMetadata.hasNfcPassport =
            viewModel.transaction.idCountry?.hasNfcPassport

        // The slot is read back from uiState instead of using picture, so the upload carries the
        // file saved above and the flag just set.
        val resultInfo = transactionsRepository.uploadPicture(viewModel.uiState.picturesRequired[index])
        if (resultInfo.isSuccessful) {
            viewModel.markSubmitted(index)
        } else {
            val analytics = viewModel.trackingUseCase as AnalyticsTracker
            analytics.trackProcessError(viewModel.idType, viewModel.transaction, resultInfo)
            viewModel.onErrorOccurred(resultInfo.errorType ?: ErrorType.UNEXPECTED_ERROR, resultInfo.message ?: "")
        }
    }
}
