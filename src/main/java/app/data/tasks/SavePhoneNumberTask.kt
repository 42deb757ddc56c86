/*
 * Stores the phone number as the phoneNumber of a new PhoneNumber record of the context's identity, written
 * through savePhoneNumber.
 */
package app.data.tasks

import app.identity.PhoneNumber
import app.identity.TransactionIdentity

class SavePhoneNumberTask(
    private val holder: TransactionRepository,
    private val context: TransactionIdentity,
    private val phoneNumber: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .savePhoneNumber(PhoneNumber(id = 0, context.identity.id, phoneNumber = phoneNumber))
    }
}
