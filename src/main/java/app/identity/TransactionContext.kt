/*
 * Aggregates transaction, business, app and liveness data plus lookup lists into one value.
 */
package app.identity

/**
 * Untyped lists hold Any?, and requiredFields may contain null entries.
 */
data class TransactionContext(
    val transactionInfo: TransactionInfo,
    val businessContext: BusinessContext2,
    val appContext: AppContext2,
    val countries: List<Any?>,
    val livenessSettings: LivenessSettings2,
    val callingCodes: List<Any?>,
    val requiredFields: List<RequiredFieldWithOptions?>
)
