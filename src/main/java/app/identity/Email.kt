/*
 * Immutable email record that ties an address to an identity through identityId.
 */
package app.identity

data class Email(
    val identityId: String,
    val id: Int,
    val email: String
) {
    // Text and hash list id first, unlike the constructor order
    override fun toString(): String = "Email(id=$id, identityId=$identityId, email=$email)"

    /**
     * The hash folds id, identityId and email with multiplier 31, and Int overflow simply wraps.
     */
    override fun hashCode(): Int = (id.hashCode() * 31 + identityId.hashCode()) * 31 + email.hashCode()
}
