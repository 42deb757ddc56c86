/*
 * Pairs an Identity2 with five untyped lists whose elements may be null.
 */
package app.identity

data class TransactionIdentity(
    val identity: Identity2,
    val phoneNumbers: List<Any?>,
    val emails: List<Any?>,
    val addresses: List<Any?>,
    val documentWithLiveness: List<Any?>,
    val businessMetadata: List<Any?>
)
