/*
 * Reads the stored identity with its phones, emails, addresses, documents and business metadata.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class FetchCurrent(
    private val holder: TransactionRepository,
) {
    suspend fun invoke(): TransactionIdentity =
        holder.database.identityDao().loadAll()
}
