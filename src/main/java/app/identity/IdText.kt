/*
 * Immutable result of reading an identity document's text. It holds a validity flag, a float
 * confidence, the raw text and the parsed fields, which may be null.
 */
package app.identity

/**
 * Only isValidIdText and confidenceIdText always hold a value.
 */
data class IdText(
    val isValidIdText: Boolean,
    val confidenceIdText: Float,
    val rawIdText: String?,
    val id: String?,
    val firstNameIdText: String?,
    val lastNameIdText: String?,
    val genderIdText: String?,
    val isBornInCountryIdText: Boolean?,
    val dateOfBirthIdText: String?,
    val placeOfBirthIdText: String?,
    val dateOfIssueIdText: String?,
    val placeOfIssueIdText: String?,
    val dateOfExpirationIdText: String?,
    val identificationIdText: String?,
)
