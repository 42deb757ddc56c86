/*
 * Holds one phone number linked to an identity through identityId.
 */
package app.identity

data class PhoneNumber(
    val id: Int,
    val identityId: String,
    val phoneNumber: String
)
