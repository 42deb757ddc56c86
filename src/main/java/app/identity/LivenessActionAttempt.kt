/*
 * Records one liveness action attempt for a document; isValid may be null.
 */
package app.identity

data class LivenessActionAttempt(
    val livenessActionAttemptId: Int,
    val documentId: String,
    val action: String,
    val isValid: Boolean?
)
