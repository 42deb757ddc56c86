package app.db

/**
 * Suspend action that syncs this transaction session.
 */
val TransactionSession.gateway: suspend () -> Unit
    get() = {
        TransactionSyncer.sync(currentSession = this)
    }
