/*
 * Error body of a failed backend call: the server message.
 */
package com.syrono.data.transactions.model

data class ErrorResponse(
    val message: String?
)
