/*
 * Saves a copy of the context's identity with its isPhoneValidated flag set to the given value and all
 * other properties kept.
 */
package app.data.tasks

import app.identity.TransactionIdentity

class SavePhoneValidatedTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val phoneValidated: Boolean,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .updateIdentity(context.identity.copy(isPhoneValidated = phoneValidated))
    }
}
