/*
 * Holds the result of reading a passport: a required validity flag and confidence score, plus
 * nullable text fields for the values that were read.
 */
package app.identity

/**
 * Each value field that has a check has a matching digit-check string beside it.
 */
data class Passport(
    val isValid: Boolean,
    val confidence: Float,
    val text: String?,
    val passportType: String?,
    val countryCode: String?,
    val lastName: String?,
    val firstName: String?,
    val passportNumber: String?,
    val passportNumberDigitCheck: String?,
    val nationality: String?,
    val birthDate: String?,
    val birthDateDigitCheck: String?,
    val gender: String?,
    val expirationDate: String?,
    val expirationDateDigitCheck: String?,
    val personalNumber: String?,
    val personalNumberDigitCheck: String?,
    val stringDigitCheck: String?,
    val digitCheck: String?
)
