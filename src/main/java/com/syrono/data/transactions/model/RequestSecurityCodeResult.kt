/*
 * Result of a security-code request: whether the code was sent.
 */
package com.syrono.data.transactions.model

data class RequestSecurityCodeResult(
    val success: Boolean
)
