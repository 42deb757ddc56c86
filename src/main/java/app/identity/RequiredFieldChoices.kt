/*
 * Immutable value record for one choice attached to a required field, compared by value.
 */
package app.identity

/**
 * Only the two Int ids are non-null, and no property has a default.
 */
data class RequiredFieldChoices(
    val requiredFieldChoicesId: Int,
    val requiredFieldId: Int,
    val created: String?,
    val updated: String?,
    val isActive: Boolean?,
    val name: String?,
    val dataType: String?,
    val regex: String?,
    val keypad: String?,
    val label: String?,
    val description: String?,
    val languageCode: String?
)
