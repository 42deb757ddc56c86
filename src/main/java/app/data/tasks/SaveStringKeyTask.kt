/*
 * Passes the given key unchanged to the repository's saveCallingCode.
 */
package app.data.tasks

class SaveStringKeyTask(
    private val holder: TransactionRepository,
    private val key: String,
) {
    suspend fun invoke() {
        holder.database.requiredFieldRepository()
            .saveCallingCode(key)
    }
}
