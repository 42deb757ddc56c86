/*
 * Links one choice to the required field it belongs to (table RequiredFieldChoicesCrossRef).
 */
package app.identity

data class RequiredFieldChoicesCrossRefEntity(
    val requiredFieldId: Int,
    val requiredFieldChoiceId: Int
)
