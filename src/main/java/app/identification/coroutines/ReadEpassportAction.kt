/*
 * Reads an electronic passport over NFC, using the number, birth date and expiry date taken from
 * the captured front passport picture. The read content is stored in the current picture's
 * metadata, and the status moves to READ_EPASSPORT. Progress callbacks from the reader go to
 * dispatchScreenChange, which posts each one to the main thread as a separate UI state update,
 * apart from the final update.
 */
package app.identification.coroutines

import android.nfc.Tag
import androidx.lifecycle.viewModelScope
import app.liveness.PassportReader
import app.camera.model.IdentificationStatus
import app.camera.model.getCurrentPicture
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.EPassportCredentials
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.IdType
import com.syrono.model.PictureType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import scan.model.EPassportScanProgress

class ReadEpassportAction(
    private val viewModel: IdentificationViewModel,
    private val tag: Tag,
) {
    suspend operator fun invoke() {
        // first throws if no front passport picture is in the required list, and missing passport
        // fields fall back to empty strings.
        val frontPassportPicture = viewModel.uiState.picturesRequired.first { it.idType == IdType.PASSPORT && it.pictureType == PictureType.FRONT }

        val epassportContent = (viewModel.nfcProcessor as PassportReader).readPassport(
            tag = tag,
            nfcCredentials = EPassportCredentials(
                documentNumber = frontPassportPicture.pictureMetadata.passportContent?.passportNumber ?: "",
                dateOfBirth = frontPassportPicture.pictureMetadata.passportContent?.birthDate ?: "",
                expirationDate = frontPassportPicture.pictureMetadata.passportContent?.expirationDate ?: ""
            ),
            progress = { progress ->
                dispatchScreenChange(viewModel, progress)
            }
        ) as EPassportContent

        // The list is copied so the existing uiState is not changed in place. The content goes to
        // the current picture index, which need not be the front passport picture used for the
        // credentials.
        val pictures = ArrayList(viewModel.uiState.picturesRequired)
        pictures[viewModel.uiState.currentPictureIndex] =
            viewModel.uiState.getCurrentPicture().copy(pictureMetadata = viewModel.uiState.getCurrentPicture().pictureMetadata.copy(ePassportContent = epassportContent))

        withContext(Dispatchers.Main) {
            viewModel.uiState = viewModel.uiState.copy(
                picturesRequired = pictures,
                identificationStatus = IdentificationStatus.READ_EPASSPORT)
        }
    }

    companion object {
        fun dispatchScreenChange(viewModel: IdentificationViewModel, step: EPassportScanProgress) {
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                // Ongoing phases and an error keep the index of the previously stored scan
                // progress (on error: the step that failed), and a negative index is replaced by
                // 0. Completion sets -1.
                val progressIndex = when (step) {
                    EPassportScanProgress.WAITING,
                    EPassportScanProgress.CONNECTING,
                    EPassportScanProgress.AUTHENTICATING,
                    EPassportScanProgress.READING_DATA,
                    EPassportScanProgress.READING_PHOTO,
                    EPassportScanProgress.VERIFYING,
                    EPassportScanProgress.ERROR -> viewModel.uiState.ePassportScanProgress.stepIndex.takeIf { it >= 0 } ?: 0
                    EPassportScanProgress.COMPLETED -> -1
                }

                val uiState = viewModel.uiState.copy(
                    failedStepIndex = progressIndex,
                    ePassportScanProgress = step
                )
                viewModel.uiState = uiState
            }
        }
    }
}
