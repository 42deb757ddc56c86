/*
 * Recognises and reads Salvadoran ID card text for the GOVERNMENT_ID type. matches checks the
 * first four "<<"-separated lines against the rules by position. parse walks the remaining lines
 * and treats any line similar to a label as a heading whose value is on the next line. Several
 * field keys share one label, so one heading fills two fields: date and place of birth, date and
 * place of issue, and gender with the born-in-country flag. The first line supplies id directly.
 */
package app.idcard.rules

import app.parsing.IdTextParser
import app.rules.FieldKey
import app.rules.FieldMode
import app.validation.ValidationRule
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType

class SalvadoranIdRules : IdTextParser() {

    // Field labels for Salvadoran ID
    val fieldLabels: Map<IdType, Map<FieldKey, String>> = mapOf(
        IdType.GOVERNMENT_ID to mapOf(
            FieldKey.ID to "",
            FieldKey.FIRST_NAME to "Nombres / Given Names",
            FieldKey.LAST_NAME to "Apellidos / Surname",
            FieldKey.GENDER to "Genero /Gender Salvadoreño port Salvadorean by",
            FieldKey.IS_BORN_IN_COUNTRY to "Genero /Gender Salvadoreño port Salvadorean by",
            FieldKey.DATE_OF_BIRTH to "Fecha y Lugar de Nacimiento / Date and Place of Birth",
            FieldKey.PLACE_OF_BIRTH to "Fecha y Lugar de Nacimiento / Date and Place of Birth",
            FieldKey.DATE_OF_ISSUE to "Fecha y lugar de expedicion / Date and place of issuance",
            FieldKey.PLACE_OF_ISSUE to "Fecha y lugar de expedicion / Date and place of issuance",
            FieldKey.DATE_OF_EXPIRATION to "Fecha de expiracion / Date of expiration",
            FieldKey.IDENTIFICATION_ID to "Unique ld Number",
        ),
    )

    // Validation rules for Salvadoran ID
    val rules: Map<IdType, List<ValidationRule>> = mapOf(
        IdType.GOVERNMENT_ID to listOf(
            ValidationRule(0, FieldMode.REGEX, "^[A-Za-z0-9]{2}\\d{7}$"),
            ValidationRule(1, FieldMode.CONSTANT, "RN"),
            ValidationRule(2, FieldMode.CONSTANT, "PN"),
            ValidationRule(3, FieldMode.CONSTANT, "República de El Salvador"),
        ),
    )

    // Date formats
    val dateFormat: String = "dd/MM/yyyy"
    /**
     * Finds a dd/MM/yyyy date inside a longer value. It serves both for extractDate and for
     * deleting the date when only the place is kept.
     */
    val datePattern = Regex("\\b(\\d{2}/\\d{2}/\\d{4})\\b")

    // ID number pattern (8 digits, dash, 1 digit)
    val idNumberPattern = Regex("^\\d{8}-\\d$")

    // Validates the input text for Salvadoran IDs
    override fun matches(idTextContent: IdTextContent, idType: IdType): Boolean {
        // A null rawText gives no lines, so the first rule finds nothing and matches returns
        // false.
        val lines = idTextContent.rawText?.split("<<") ?: emptyList()

        // Get validation rules for the specified ID type
        val rules = rules[idType] ?: return false
        // Check each rule against its corresponding line in the input
        rules.forEach { rule ->
            val value = lines.getOrNull(rule.position) ?: return false

            when (rule.fieldType) {
                FieldMode.CONSTANT -> {
                    if (!value.isSimilar(rule.expectedValue)) {
                        return false
                    }
                }

                FieldMode.REGEX -> {
                    if (!Regex(rule.expectedValue).matches(value)) {
                        return false
                    }
                }
            }
        }
        // Reached only when every rule found its line and passed.
        return true
    }

    // Parses the input text and populates the IdTextContent object
    override fun parse(idTextContent: IdTextContent, idType: IdType): IdTextContent {
        // Get field labels for the specified ID type
        val labels = fieldLabels[idType] ?: return idTextContent

        // Process only if ID type is GOVERNMENT_ID
        if (idType == IdType.GOVERNMENT_ID) {
            val lines = idTextContent.rawText?.split("<<") ?: emptyList()

            // Initialize variables to hold extracted data
            var firstName: String? = null
            var lastName: String? = null
            var gender: String? = null
            // Stays null when its label never appears, since it is assigned only inside the label
            // branch.
            var isBornInCountry: Boolean? = null
            var dateOfBirth: String? = null
            var placeOfBirth: String? = null
            var dateOfIssue: String? = null
            var placeOfIssue: String? = null
            var dateOfExpiration: String? = null
            var identificationId: String? = null

            // The first line always contains the id
            var id = lines.firstOrNull()

            // Process each line to extract field values
            lines.forEachIndexed { index, line ->
                // Skip the first line as it contains the id
                if (index == 0) return@forEachIndexed

                // Every label is tested against every line after the first. The check compares the
                // whole line for similarity rather than a prefix, so a label must stand on its own
                // line.
                labels.forEach { (field, label) ->
                    // Check each label against the current line since fields are not in order
                    if (label.isSimilar(line)) {
                        // The label is followed by the value; a label on the last line is skipped
                        val value = lines.getOrNull(index + 1)?.trim() ?: return@forEach
                        // The value is sometimes followed by extra text
                        val extraValue = lines.getOrNull(index + 2)?.trim()
                        // value is the following line and extraValue the one after it, which is
                        // null near the end of the text.
                        when (field) {
                            FieldKey.FIRST_NAME -> firstName = value
                            FieldKey.LAST_NAME -> lastName = value
                            // A one-character value is taken first, then a one-character
                            // extraValue, so "F" on either line is kept. Longer text on both lines
                            // leaves gender null.
                            FieldKey.GENDER ->
                                gender = when {
                                    value.length == 1 -> value
                                    extraValue?.length == 1 -> extraValue
                                    else -> null
                                }

                            // True when the following line, or the one after it if present, is
                            // similar to NACIMIENTO.
                            FieldKey.IS_BORN_IN_COUNTRY ->
                                isBornInCountry =
                                    value.isSimilar("NACIMIENTO") || (extraValue ?: "").isSimilar("NACIMIENTO")

                            FieldKey.DATE_OF_BIRTH ->
                                dateOfBirth =
                                    extractDate(
                                        value,
                                        datePattern,
                                        dateFormat
                                    )

                            // The same value line feeds both birth fields. For "12/05/1990 SAN
                            // SALVADOR", the date part goes to extractDate, and placeOfBirth keeps
                            // "SAN SALVADOR" once the date is removed and the rest trimmed.
                            FieldKey.PLACE_OF_BIRTH -> placeOfBirth = value.replace(datePattern, "").trim()

                            FieldKey.DATE_OF_ISSUE ->
                                dateOfIssue =
                                    extractDate(
                                        value,
                                        datePattern,
                                        dateFormat
                                    )

                            // The issue place comes from the value line with its date removed,
                            // just as the birth place does.
                            FieldKey.PLACE_OF_ISSUE -> placeOfIssue = value.replace(datePattern, "").trim()

                            // The expiration value line is read day-first, like the other dates on
                            // this card.
                            FieldKey.DATE_OF_EXPIRATION ->
                                dateOfExpiration =
                                    extractDate(
                                        value,
                                        datePattern,
                                        dateFormat
                                    )

                            // Only a value shaped as eight digits, a dash and one digit, such as
                            // "01234567-8", is kept. Anything else leaves identificationId null.
                            FieldKey.IDENTIFICATION_ID -> {
                                // Make sure the ID number is in the correct format
                                identificationId = value.takeIf {
                                    idNumberPattern.matches(it)
                                }
                            }

                            else -> Unit
                        }
                    }
                }
            }

            // Return a copy of the original content with updated fields
            return idTextContent.copy(
                id = id,
                firstName = firstName,
                lastName = lastName,
                gender = gender,
                dateOfBirth = dateOfBirth,
                placeOfBirth = placeOfBirth,
                isBornInCountry = isBornInCountry,
                dateOfIssue = dateOfIssue,
                placeOfIssue = placeOfIssue,
                dateOfExpiration = dateOfExpiration,
                identificationId = identificationId,
            )
        }
        // Return the original content if no processing was done
        return idTextContent
    }
}
