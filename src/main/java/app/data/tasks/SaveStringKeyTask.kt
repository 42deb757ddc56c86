/*
 * Passes the given key unchanged to the repository's deleteDocumentsOfType.
 */
package app.data.tasks

class SaveStringKeyTask(
    private val holder: TransactionRepository,
    private val key: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .deleteDocumentsOfType(key)
    }
}
