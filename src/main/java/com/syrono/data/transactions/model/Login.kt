/*
 * Body of the access-code login: the access code and the transaction id.
 */
package com.syrono.data.transactions.model

data class Login(
    val codeAccess: String,
    val transactionId: String
)
