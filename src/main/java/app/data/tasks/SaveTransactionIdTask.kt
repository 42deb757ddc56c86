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
        // The single row is wrapped in a one-element list because insertList is the same call
        // SaveMapEntriesTask uses for many rows.
        holder.database.identityDao()
            .insertList(
                listOf(
                    BusinessMetadata(
                        0,
                        identityId = context.identity.id,
                        key = "TRANSACTION_ID_KEY",
                        value = transactionId
                    )
                )
            )
    }
}
