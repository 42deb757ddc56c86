/*
 * Body confirming the security code received on a phone number.
 */
package com.syrono.data.transactions.model

data class ConfirmSecurityCode(
    val code: String,
    val phoneNumber: String,
    val transactionId: String
)
