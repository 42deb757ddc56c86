package app.data.tasks

import app.identity.toDocumentRecord
import com.syrono.data.transactions.model.IdentityDocument

class SaveIdentityDocumentTask(
    private val holder: TransactionRepository,
    private val document: IdentityDocument,
    private val documentId: String,
    private val identityId: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateDocument(document.toDocumentRecord(documentId, identityId))
    }
}
