/*
 * Recognises and reads California driver's license text. Both methods split rawText on "<<" into
 * lines. matches checks the rules table against fixed line positions. parse scans every line for
 * the prefixes in fieldLabels, cuts the values out, and sends date lines through extractDate with
 * datePattern and dateFormat. Both maps are keyed by IdType and hold only DRIVERS_LICENSE, so any
 * other type fails matches and comes back from parse unchanged.
 */
package app.idcard.rules

import app.parsing.IdTextParser
import app.rules.FieldKey
import app.rules.FieldMode
import app.validation.ValidationRule
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType

class CaliforniaDriverLicenseRules : IdTextParser() {

    // Field labels for California driver's license
    val fieldLabels: Map<IdType, Map<FieldKey, String>> = mapOf(
        IdType.DRIVERS_LICENSE to mapOf(
            FieldKey.FIRST_NAME to "FN",
            FieldKey.LAST_NAME to "LN",
            FieldKey.GENDER to "SEX",
            FieldKey.DATE_OF_BIRTH to "DOB",
            FieldKey.DATE_OF_ISSUE to "ISS",
            FieldKey.DATE_OF_EXPIRATION to "EXP",
            FieldKey.IDENTIFICATION_ID to "DL",
        )
    )

    // Validation rules for California driver's license
    val rules: Map<IdType, List<ValidationRule>> = mapOf(
        IdType.DRIVERS_LICENSE to listOf(
            ValidationRule(0, FieldMode.CONSTANT, "California"),
            ValidationRule(1, FieldMode.REGEX, "^(USA )?DRIVER LICENSE$")
        )
    )

    // Date formats
    val dateFormat: String = "MM/dd/yyyy"
    /**
     * Captures one two-digit/two-digit/four-digit group bounded by word breaks. In "DOB
     * 08/31/1977" it finds "08/31/1977", and extractDate receives that with dateFormat's
     * month-first order.
     */
    val datePattern: Regex = Regex("\\b(\\d{2}/\\d{2}/\\d{4})\\b")

    // Validates the input text for California drivers
    override fun matches(
        idTextContent: IdTextContent,
        idType: IdType,
    ): Boolean {
        // Get validation rules for the specified ID type
        val rules = rules[idType] ?: return false
        // A null rawText yields no lines, so the first rule's getOrNull finds nothing and matches
        // returns false.
        val lines = idTextContent.rawText?.split("<<") ?: emptyList()

        // Check each rule against its corresponding line in the input
        return rules.all { rule ->
            val line = lines.getOrNull(rule.position) ?: return@all false
            when (rule.fieldType) {
                FieldMode.CONSTANT -> line.isSimilar(rule.expectedValue)
                FieldMode.REGEX -> Regex(rule.expectedValue).matches(line)
            }
        }
    }

    // Parses the input text and populates the IdTextContent object for California drivers
    override fun parse(
        idTextContent: IdTextContent,
        idType: IdType,
    ): IdTextContent {
        // Get field labels for the specified ID type
        val labels = fieldLabels[idType] ?: return idTextContent
        // Every field starts null and is written into the result even if it was never found. The
        // copy therefore replaces any earlier value of these seven fields with null when the label
        // is absent.
        var firstName: String? = null
        var lastName: String? = null
        var gender: String? = null
        var dateOfBirth: String? = null
        var dateOfIssue: String? = null
        var dateOfExpiration: String? = null
        var identificationId: String? = null

        // Process only if ID type is DRIVERS_LICENSE
        if (idType == IdType.DRIVERS_LICENSE) {
            val lines = idTextContent.rawText?.split("<<") ?: emptyList()
            lines.forEachIndexed { index, line ->
                // Replace dollar signs with 'S'
                val processedLine = line.replace("$", "S")
                // Labels are tested by prefix after "$" becomes "S". When several lines carry the
                // same label, the last one wins.
                labels.forEach { (field, label) ->
                    if (processedLine.startsWith(label)) {
                        when (field) {
                            FieldKey.FIRST_NAME -> firstName =
                                processedLine
                                    .replace(label, "")
                                    .trim()

                            FieldKey.LAST_NAME -> lastName =
                                processedLine
                                    .replace(label, "")
                                    .trim()

                            // Keeps only the first character after the label, so "SEX F" yields
                            // "F" and an empty remainder yields an empty string.
                            FieldKey.GENDER -> gender =
                                processedLine.replace(label, "").trim().take(1)

                            FieldKey.DATE_OF_BIRTH ->
                                dateOfBirth = extractDate(processedLine, datePattern, dateFormat)

                            // The issue date is read from the line after the ISS label, not from
                            // the label line, and that line skips the "$" replacement. An ISS
                            // label on the last line leaves the date unset.
                            FieldKey.DATE_OF_ISSUE ->
                                dateOfIssue = extractDate(lines.getOrNull(index + 1) ?: return@forEach, datePattern, dateFormat)

                            FieldKey.DATE_OF_EXPIRATION ->
                                dateOfExpiration = extractDate(processedLine, datePattern, dateFormat)

                            FieldKey.IDENTIFICATION_ID ->
                                identificationId =
                                    processedLine.replace(label, "").trim()

                            else -> Unit
                        }
                    }
                }
            }

            // Return a copy of the original content with updated fields
            return idTextContent.copy(
                firstName = firstName,
                lastName = lastName,
                gender = gender,
                dateOfBirth = dateOfBirth,
                dateOfIssue = dateOfIssue,
                dateOfExpiration = dateOfExpiration,
                identificationId = identificationId
            )
        }

        // Return the original content if no processing was done
        return idTextContent
    }
}
