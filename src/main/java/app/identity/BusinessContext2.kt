/*
 * Holds one business context record as an immutable data class, with generated equality, hashing
 * and copy, while toString is written out by hand.
 */
package app.identity

data class BusinessContext2(
    val businessContextId: String,
    val transactionId: String,
    val created: String,
    val updated: String,
    val isActive: Boolean,
    val name: String,
    val status: String,
    val isInvestorBusiness: Boolean,
    val isResellerClient: Boolean,
    val businessType: String?,
    val implementationType: String?,
    val email: String?,
    val countryCode: String?,
    val defaultWorkflow: Int,
    val minimumAppVersion: String,
    val isGeolocationEnabled: Boolean
) {
    /**
     * Prints the label BusinessContext rather than the class name, with every field in constructor
     * order, so null fields such as email show as null.
     */
    override fun toString(): String =
        "BusinessContext(businessContextId=$businessContextId, transactionId=$transactionId, created=$created, " +
            "updated=$updated, isActive=$isActive, name=$name, status=$status, " +
            "isInvestorBusiness=$isInvestorBusiness, isResellerClient=$isResellerClient, " +
            "businessType=$businessType, implementationType=$implementationType, email=$email, " +
            "countryCode=$countryCode, defaultWorkflow=$defaultWorkflow, minimumAppVersion=$minimumAppVersion, " +
            "isGeolocationEnabled=$isGeolocationEnabled)"
}
