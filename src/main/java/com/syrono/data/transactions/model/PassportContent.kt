/*
 * What was read from a passport's machine-readable zone: the raw text with its confidence and
 * validity, and the parsed fields with their check digits.
 */
package com.syrono.data.transactions.model

import java.io.Serializable

data class PassportContent(
    val isValid: Boolean,
    val confidence: Float,
    val text: String?,
    val passportType: String? = null,
    val countryCode: String? = null,
    val lastName: String? = null,
    val firstName: String? = null,
    val passportNumber: String? = null,
    val passportNumberDigitCheck: String? = null,
    val nationality: String? = null,
    val birthDate: String? = null,
    val birthDateDigitCheck: String? = null,
    val gender: String? = null,
    val expirationDate: String? = null,
    val expirationDateDigitCheck: String? = null,
    val personalNumber: String? = null,
    val personalNumberDigitCheck: String? = null,
    val stringDigitCheck: String? = null,
    val digitCheck: String? = null
) : Serializable
