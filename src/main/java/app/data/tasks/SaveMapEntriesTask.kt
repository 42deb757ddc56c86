/*
 * Turns each key-value pair of the map into a BusinessMetadata row tied to the context's identity
 * id, then sends all rows to the repository in a single insertList call.
 */
package app.data.tasks

import app.identity.BusinessMetadata
import app.identity.TransactionIdentity

class SaveMapEntriesTask(
    private val holder: TransactionRepository,
    private val entries: Map<String, String>,
    private val context: TransactionIdentity,
) {
    suspend fun invoke() {
        val repo = holder.database.identityDao()
        // An empty map yields an empty list, which is still passed to insertList.
        repo.insertList(entries.map {
            BusinessMetadata(
                0,
                identityId = context.identity.id,
                key = it.key,
                value = it.value
            )
        })
    }
}
