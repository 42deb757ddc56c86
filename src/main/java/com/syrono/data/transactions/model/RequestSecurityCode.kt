/*
 * Body asking the backend to send a security code to a phone number.
 */
package com.syrono.data.transactions.model

data class RequestSecurityCode(
    val phoneNumber: String,
    val transactionId: String
)
