/*
 * Saves a copy of the context's identity with firstName set to name and lastName set to value,
 * leaving its other properties as they were.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class SaveTwoStringsRecordTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val name: String,
    private val value: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateIdentity(context.identity.copy(firstName = name, lastName = value))
    }
}
