/*
 * Pairs a calling code, which may be null, with a name and transaction id.
 */
package app.identity

data class CallingCode2(
    val transactionId: String,
    val name: String,
    val code: String?
) {
    override fun toString(): String =
        "CallingCode(transactionId=$transactionId, name=$name, code=$code)"
}
