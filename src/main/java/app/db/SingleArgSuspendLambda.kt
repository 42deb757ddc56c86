package app.db

/**
 * Suspend action that syncs this transaction session.
 */
val IdentityDao_Impl.gateway: suspend () -> Unit
    get() = {
        TransactionSyncer.sync(currentSession = this)
    }
