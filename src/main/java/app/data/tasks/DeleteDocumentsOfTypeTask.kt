/*
 * Deletes the stored documents of the given document type through deleteDocumentsOfType.
 */
package app.data.tasks

class DeleteDocumentsOfTypeTask(
    private val holder: TransactionRepository,
    private val documentType: String,
) {
    suspend fun invoke() {
        holder.database.identityDao()
            .deleteDocumentsOfType(documentType)
    }
}
