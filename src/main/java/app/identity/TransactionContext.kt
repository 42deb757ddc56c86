/*
 * Aggregates transaction, business, app and liveness data plus lookup lists into one value.
 */
package app.identity

data class TransactionContext(
    val transactionInfo: TransactionInfo,
    val businessContext: BusinessContext2,
    val appContext: AppContext2,
    val countries: List<Country2>,
    val livenessSettings: LivenessSettings2,
    val callingCodes: List<CallingCode2>,
    val requiredFields: List<RequiredFieldWithOptions>
)
