/*
 * Holds one key and value linked to an identity through identityId.
 */
package app.identity

data class BusinessMetadata(
    val id: Int,
    val identityId: String,
    val key: String,
    val value: String
)
