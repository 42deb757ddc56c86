/*
 * Reads the business-metadata entry stored under ID_TYPE_KEY (the id type of the flow).
 */
package app.data.tasks

import app.identity.BusinessMetadata

class FindIdTypeEntry(
    private val holder: TransactionRepository,
) {
    suspend fun invoke(): BusinessMetadata =
        holder.database.identityDao().findBusinessMetadata("ID_TYPE_KEY")
}
