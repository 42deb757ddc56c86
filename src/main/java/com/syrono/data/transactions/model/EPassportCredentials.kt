/*
 * The MRZ values that open an ePassport chip (Basic Access Control): document number, and birth
 * and expiry dates as yyyy-MM-dd.
 */
package com.syrono.data.transactions.model

data class EPassportCredentials(
    val documentNumber: String,
    val dateOfBirth: String,
    val expirationDate: String
)
