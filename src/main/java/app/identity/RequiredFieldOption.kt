/*
 * Immutable value record for one option of a required field.
 */
package app.identity

/**
 * Every property is non-null, so all nine values must be supplied.
 */
data class RequiredFieldOption(
    val optionId: Int,
    val requiredFieldId: Int,
    val created: String,
    val updated: String,
    val isActive: Boolean,
    val key: String,
    val position: Int,
    val label: String,
    val languageCode: String
)
