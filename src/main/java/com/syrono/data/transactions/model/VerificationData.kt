/*
 * Body of the verification submission: the identity with its documents, the verification guid,
 * optional business metadata and the transaction id the client sets before sending.
 */
package com.syrono.data.transactions.model

data class VerificationData(
    val identity: Identity,
    val verificationGuid: String,
    val businessMetadata: MutableMap<String, String>? = null,
    val transactionId: String? = null
)
