/*
 * Saves a copy of the context's identity with its country code replaced by the given text and all
 * other properties kept.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class SaveRecordTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val text: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateIdentity(context.identity.copy(countryCode = text))
    }
}
