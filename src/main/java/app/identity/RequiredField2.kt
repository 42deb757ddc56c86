/*
 * Describes one input field that a transaction requires, with its name, data type, validation
 * pattern, keypad, label, description and language.
 */
package app.identity

/**
 * Only the id and transactionId are required; every other property may be null.
 */
data class RequiredField2(
    val requiredFieldId: Int,
    val transactionId: String,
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
) {
    /**
     * Prints under the label RequiredField, and string templates show absent nullable values as
     * the text null.
     */
    override fun toString(): String =
        "RequiredField(requiredFieldId=$requiredFieldId, transactionId=$transactionId, created=$created, " +
            "updated=$updated, isActive=$isActive, name=$name, dataType=$dataType, regex=$regex, " +
            "keypad=$keypad, label=$label, description=$description, languageCode=$languageCode)"
}
