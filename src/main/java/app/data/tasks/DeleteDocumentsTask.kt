/*
 * Deletes the stored documents with their liveness attempts, running the identity DAO's block
 * inside a database transaction.
 */
package app.data.tasks

import androidx.room.util.performInTransactionSuspending
import app.db.IdentityDao_Impl
import app.db.deleteDocumentsWithLivenessBlock

class DeleteDocumentsTask(
    private val holder: TransactionRepository,
) {
    suspend fun invoke() {
        // Runs the DAO's transactional block on the DAO's own database.
        val dao = holder.database.identityDao() as IdentityDao_Impl
        performInTransactionSuspending(holder.database, dao.deleteDocumentsWithLivenessBlock)
    }
}
