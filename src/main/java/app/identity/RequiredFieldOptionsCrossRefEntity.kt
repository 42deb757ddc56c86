/*
 * Links one option to the required field it belongs to (table RequiredFieldOptionsCrossRef).
 */
package app.identity

data class RequiredFieldOptionsCrossRefEntity(
    val requiredFieldId: Int,
    val optionId: Int
)
