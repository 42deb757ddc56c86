/*
 * Runs the bodies that IdentityDao_Impl inherits from IdentityDao, for the transaction wrappers
 * deleteDocumentsWithLivenessBlock and insertDocumentWithLivenessBlock (Room's @Transaction calls
 * to super).
 */
package app.db

import app.identity.DocumentWithLiveness

object IdentityDaoSuperCalls {
    suspend fun deleteDocumentsWithLiveness(dao: IdentityDao_Impl) = dao.superDeleteDocumentsWithLiveness()

    suspend fun insertDocumentWithLiveness(dao: IdentityDao_Impl, documentWithLiveness: DocumentWithLiveness) =
        dao.superInsertDocumentWithLiveness(documentWithLiveness)
}
