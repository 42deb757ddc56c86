/*
 * Result of the verification submission: the client data handed back to the host.
 */
package com.syrono.data.transactions.model

data class VerificationResult(
    val clientData: Any?
)
