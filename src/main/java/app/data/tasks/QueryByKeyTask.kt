/*
 * Stores the key as the phoneNumber of a PhoneNumber record whose id is the context's identity id,
 * written through savePhoneNumber.
 */
package app.data.tasks

import app.identity.PhoneNumber
import app.identity.TransactionIdentity

class QueryByKeyTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val key: String,
) {
    suspend fun invoke() {
        holder.database.requiredFieldRepository()
            .savePhoneNumber(PhoneNumber(id = context.identity.id, 0, phoneNumber = key))
    }
}
