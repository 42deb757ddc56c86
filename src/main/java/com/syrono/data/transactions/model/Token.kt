/*
 * Access and refresh token pair; body and result of the token refresh.
 */
package com.syrono.data.transactions.model

data class Token(
    val access: String?,
    val refresh: String?
)
