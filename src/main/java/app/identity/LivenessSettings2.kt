/*
 * Holds whether liveness is enabled for a transaction and which algorithm it uses.
 */
package app.identity

data class LivenessSettings2(
    val transactionId: String,
    val enabled: Boolean,
    val algorithm: String
) {
    /**
     * Prints under the label LivenessSettings.
     */
    override fun toString(): String =
        "LivenessSettings(transactionId=$transactionId, enabled=$enabled, algorithm=$algorithm)"
}
