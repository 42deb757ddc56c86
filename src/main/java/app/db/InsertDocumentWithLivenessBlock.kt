package app.db

import app.identity.DocumentWithLiveness

/**
 * Suspend action that inserts the given [documentWithLiveness] through this DAO: the document, its
 * liveness attempts and the links between them.
 */
fun IdentityDao_Impl.insertDocumentWithLivenessBlock(
    documentWithLiveness: DocumentWithLiveness,
): suspend () -> Unit = {
    IdentityDaoSuperCalls.insertDocumentWithLiveness(
        dao = this,
        documentWithLiveness = documentWithLiveness
    )
}
