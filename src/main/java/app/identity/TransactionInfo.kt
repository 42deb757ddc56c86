/*
 * Holds a transaction's identifiers, locale and token pair as non-null strings.
 */
package app.identity

data class TransactionInfo(
    val id: String,
    val clientIdentifier: String,
    val deviceId: String,
    val locale: String,
    val accessToken: String,
    val refreshToken: String
)
