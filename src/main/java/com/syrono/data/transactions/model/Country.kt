/*
 * A country offered by the business, with its codes and what its documents support.
 */
package com.syrono.data.transactions.model

data class Country(
    val name: String,
    val alpha2: String,
    val alpha3: String,
    val countryCallingCode: String,
    val isBanned: Boolean,
    val has2dBarcode: Boolean,
    val hasNfcPassport: Boolean
)
