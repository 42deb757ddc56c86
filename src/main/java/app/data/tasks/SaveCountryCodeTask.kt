/*
 * Saves a copy of the context's identity with its country code replaced by the given code and all
 * other properties kept.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class SaveCountryCodeTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val countryCode: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateIdentity(context.identity.copy(countryCode = countryCode))
    }
}
