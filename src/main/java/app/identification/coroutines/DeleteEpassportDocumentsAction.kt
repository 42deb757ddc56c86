/*
 * Starts a DeleteDocumentsOfTypeTask that deletes the stored EPASSPORT documents from the transaction
 * repository's local data source.
 */
package app.identification.coroutines

import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.PictureType
import app.data.tasks.DeleteDocumentsOfTypeTask
import app.ui.idcheck.TransactionRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeleteEpassportDocumentsAction(
    private val viewModel: IdentificationViewModel,
) {
    operator fun invoke() {
        // The coroutine uses GlobalScope's context, so it is not tied to the view model, and
        // invoke returns before the deletion finishes.
        CoroutineScope(GlobalScope.coroutineContext).launch {
            DeleteDocumentsOfTypeTask(
                (viewModel.transactionsRepository as TransactionRepository).localDataSource,
                PictureType.EPASSPORT.type
            ).invoke()
        }
    }
}
