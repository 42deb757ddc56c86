package app.db

/**
 * Suspend action that deletes this DAO's documents with their liveness attempts and links.
 */
val IdentityDao_Impl.deleteDocumentsWithLivenessBlock: suspend () -> Unit
    get() = {
        IdentityDaoSuperCalls.deleteDocumentsWithLiveness(dao = this)
    }
