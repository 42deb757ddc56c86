/*
 * Saves a copy of the context's identity with the given firstName and lastName set,
 * leaving its other properties as they were.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class SaveNameTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val firstName: String,
    private val lastName: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateIdentity(context.identity.copy(firstName = firstName, lastName = lastName))
    }
}
