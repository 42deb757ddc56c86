/*
 * Groups a RequiredField2 with its option and choice lists as one value.
 */
package app.identity

data class RequiredFieldWithOptions(
    val requiredField: RequiredField2,
    val options: List<RequiredFieldOption>,
    val choices: List<RequiredFieldChoices>
)
