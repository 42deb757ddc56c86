/*
 * Runs the bodies that IdentityDao_Impl inherits from RequiredFieldRepository, for the transaction
 * wrappers gateway and documentGateway (Room's @Transaction calls to super).
 */
package app.db

import app.identity.DocumentWithLiveness

object TransactionSyncer {
    suspend fun sync(currentSession: IdentityDao_Impl) = currentSession.superSyncRequiredFields()

    suspend fun sync(currentSession: IdentityDao_Impl, idDocument: DocumentWithLiveness) =
        currentSession.superSyncOptionLinks(idDocument)
}
