/*
 * Stores the transaction id as one BusinessMetadata row under the fixed key TRANSACTION_ID_KEY,
 * linked to the context's identity id.
 */
package app.data.tasks

import app.identity.BusinessMetadata
import app.identity.TransactionIdentity

class SaveTransactionIdTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val transactionId: String,
) {
    suspend fun invoke() {
        // The single row is wrapped in a one-element list because saveList is the same call
        // SaveMapEntriesTask uses for many rows.
        holder.database.requiredFieldRepository()
            .saveList(
                listOf(
                    BusinessMetadata(
                        0,
                        transactionContextId = context.identity.id,
                        fieldKey = "TRANSACTION_ID_KEY",
                        value = transactionId
                    )
                )
            )
    }
}
