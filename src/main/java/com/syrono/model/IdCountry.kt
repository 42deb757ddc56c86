/*
 * A country the host can pick for an identification, with its codes, flag emoji and document
 * features; createFlag builds the flag from the two-letter code.
 */
package com.syrono.model

import java.io.Serializable

data class IdCountry(
    val name: String,
    val alpha2: String,
    val alpha3: String,
    val countryCallingCode: String,
    val has2dBarcode: Boolean,
    val flag: String,
    val isBanned: Boolean,
    val hasNfcPassport: Boolean
) : Serializable

/** "DE" gives the two regional indicator symbols D and E, shown as the German flag. */
fun createFlag(alpha2: String): String {
    val flag = StringBuilder()
    alpha2.uppercase().forEach { letter -> flag.appendCodePoint(0x1F1E6 + (letter - 'A')) }
    return flag.toString()
}
