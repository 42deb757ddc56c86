/*
 * Recognises Mexican voter ID text and fills an IdTextContent from it for the GOVERNMENT_ID type.
 * matches looks for the three header constants on consecutive lines anywhere in the "<<"-split
 * text and ignores the rules' positions. parse hands GOVERNMENT_ID content to extractFields, which
 * finds labels by line prefix and, for most fields, reads the value from the lines that follow, so
 * it depends on the card's line order around each label. Dates are reshaped into one of two
 * patterns before extractDate receives them.
 */
package app.idcard.rules

import app.parsing.IdTextParser
import app.rules.FieldKey
import app.rules.FieldMode
import app.validation.ValidationRule
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType

class MexicoVoterIdRules : IdTextParser() {

    // Field labels for Mexican Voter ID
    val fieldLabels: Map<IdType, Map<FieldKey, String>> = mapOf(
        IdType.GOVERNMENT_ID to mapOf(
            FieldKey.FIRST_NAME to "NOMBRE",
            FieldKey.GENDER to "SEXO",
            FieldKey.DATE_OF_BIRTH to "FECHA DE NACIMIENTO",
            FieldKey.DATE_OF_ISSUE to "AÑO DE REGISTRO",
            FieldKey.DATE_OF_EXPIRATION to "VIGENCIA",
            FieldKey.IDENTIFICATION_ID to "CLAVE DE ELECTOR",
            FieldKey.ID to "CURP",
        ),
    )

    // Validation rules for Mexican Voter ID
    val rules: Map<IdType, List<ValidationRule>> = mapOf(
        IdType.GOVERNMENT_ID to listOf(
            ValidationRule(0, FieldMode.CONSTANT, "MÉXICO"),
            ValidationRule(1, FieldMode.CONSTANT, "INSTITUTO NACIONAL ELECTORAL"),
            ValidationRule(2, FieldMode.CONSTANT, "CREDENCIAL PARA VOTAR"),
        ),
    )

    // Date formats
    val dateFormat: String = "dd/MM/yyyy"

    // Year-first date format
    val altDateFormat = "yyyy/MM/dd"
    /**
     * Day-first pattern, used with dateFormat for the birth date. The year-first pattern below
     * pairs with altDateFormat for the issue and expiry values that the code rebuilds from partial
     * dates.
     */
    val datePattern = Regex("\\b(\\d{2}/\\d{2}/\\d{4})\\b")
    val yearFirstDatePattern = Regex("\\b(\\d{4}/\\d{2}/\\d{2})\\b")

    // Validates the input text for Mexican Voter IDs
    override fun matches(idTextContent: IdTextContent, idType: IdType): Boolean {
        // Get validation rules for the specified ID type
        val rules = rules[idType] ?: return false
        val lines = idTextContent.rawText?.split("<<") ?: emptyList()
        // Check for the presence of required fields
        for (i in lines.indices) {
            // This is exact string equality, not the isSimilar check the other rule sets use.
            // Rules are read by list order, so rules[0..2] must stay MÉXICO, INSTITUTO NACIONAL
            // ELECTORAL, CREDENCIAL PARA VOTAR. These must appear as whole lines, in that order,
            // with nothing between them.
            if (rules[0].expectedValue == lines[i]) {
                if ((i + 1) < lines.size && rules[1].expectedValue == lines[i + 1]) {
                    if ((i + 2) < lines.size && rules[2].expectedValue == lines[i + 2]) {
                        // All required fields are found, validation successful
                        return true
                    }
                }
            }
        }
        // Reached when no run of the three headers exists, including for empty or null rawText.
        return false
    }

    // Parses the input text and populates the IdTextContent object
    override fun parse(idTextContent: IdTextContent, idType: IdType): IdTextContent {
        val labels = fieldLabels[idType] ?: return idTextContent
        // Process only if ID type is GOVERNMENT_ID
        if (idType == IdType.GOVERNMENT_ID) {
            return extractFields(idTextContent, labels)
        }
        return idTextContent
    }

    // Extracts individual fields from the input text
    fun extractFields(
        idTextContent: IdTextContent,
        labels: Map<FieldKey, String>
    ): IdTextContent {
        // Initialize variables to hold extracted data
        var id: String? = null
        var firstName: String? = null
        var lastName: String? = null
        var gender: String? = null
        var dateOfBirth: String? = null
        var dateOfIssue: String? = null
        var dateOfExpiration: String? = null
        var identificationId: String? = null

        // Split the input text into lines and process each line
        val lines = idTextContent.rawText?.split("<<") ?: emptyList()
        lines.forEachIndexed { index, line ->
            val replacedLine = line.replace("$", "S")
            labels.forEach { (field, label) ->
                if (replacedLine.startsWith(label)) {
                    when (field) {
                        FieldKey.ID -> {
                            // The value is on the next line when the label stands alone
                            var value = replacedLine.replace(label, "").trim()
                            // A CURP label with its value on the same line keeps that text. A
                            // label standing alone takes the following line instead.
                            if (value.isEmpty()) value = lines.getOrNull(index + 1)?.trim() ?: return@forEach
                            id = value
                        }

                        // The NOMBRE label is followed by three lines: two surnames, joined by a
                        // space into lastName, and then the given names. NOMBRE<<X<<Y<<Z gives
                        // lastName "X Y" and firstName "Z".
                        FieldKey.FIRST_NAME -> {
                            // The two surnames follow the label, then the given names; without
                            // all three lines both stay unset.
                            if (index + 3 > lines.lastIndex) return@forEach
                            lastName = "${lines[index + 1].trim()} ${lines[index + 2].trim()}"
                            firstName = lines[index + 3].trim()
                        }

                        // The first letter after SEXO is mapped: "M" becomes "F" and "H" becomes
                        // "M". Any other letter leaves gender null.
                        FieldKey.GENDER -> {
                            when (
                                replacedLine.replace(label, "").trim().take(1)
                            ) {
                                "M" -> gender = "F"
                                // H means Hombre, which is 'M' in English
                                "H" -> gender = "M"
                            }
                        }

                        // The birth date sits on the line after the label and is read day-first.
                        FieldKey.DATE_OF_BIRTH ->
                            dateOfBirth = extractDate(
                                lines.getOrNull(index + 1) ?: return@forEach,
                                datePattern,
                                dateFormat
                            )

                        FieldKey.DATE_OF_ISSUE -> {
                            var extractedDateOfIssue = replacedLine.replace(label, "").trim()
                            if (extractedDateOfIssue.isEmpty()) {
                                extractedDateOfIssue = lines.getOrNull(index + 1)?.trim() ?: return@forEach
                            }
                            // A year and month such as "2010 03" gains a day of 01 and has its
                            // space turned into a slash. The result, "2010/03/01", fits the
                            // year-first pattern.
                            val formattedDate = "$extractedDateOfIssue/01".replace(" ", "/")
                            dateOfIssue =
                                extractDate(
                                    formattedDate,
                                    yearFirstDatePattern,
                                    altDateFormat
                                )
                        }

                        FieldKey.DATE_OF_EXPIRATION -> {
                            val extractedDateOfExpiration = lines.getOrNull(index + 1)?.trim() ?: return@forEach
                            // Only the last four characters of the following line are kept as a
                            // year and given a fixed /12/12 suffix, so "2020 - 2030" becomes
                            // "2030/12/12".
                            val formattedDate = extractedDateOfExpiration.takeLast(4) + "/12/12"
                            dateOfExpiration =
                                extractDate(
                                    formattedDate,
                                    yearFirstDatePattern,
                                    altDateFormat
                                )
                        }

                        // Unlike most fields here, the elector key is read from the label line
                        // itself once the label text is removed.
                        FieldKey.IDENTIFICATION_ID ->
                            identificationId =
                                replacedLine
                                    .replace(label, "")
                                    .trim()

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
            dateOfIssue = dateOfIssue,
            dateOfExpiration = dateOfExpiration,
            identificationId = identificationId,
        )
    }
}
