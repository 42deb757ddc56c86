package app.db

import app.identity.DocumentWithLiveness

/**
 * Suspend action that syncs this transaction session together with
 * the given [idDocument].
 */
fun IdentityDao_Impl.documentGateway(
    idDocument: DocumentWithLiveness,
): suspend () -> Unit = {
    TransactionSyncer.sync(
        currentSession = this,
        idDocument = idDocument
    )
}
