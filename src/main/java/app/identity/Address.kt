/*
 * Holds one postal address linked to an identity through identityId.
 */
package app.identity

data class Address(
    val id: Int,
    val identityId: String,
    val address: String,
    val city: String,
    val state: String,
    val postalCode: String,
    val countryCode: String
)
