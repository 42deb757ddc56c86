/*
 * Turns raw barcode text into display values. ZIP codes, birth dates and weights are reformatted,
 * and names are built from newline-separated lines whose first three characters are a tag such as
 * DCS, DAC, DAD, DCT or DAA. buildName and parseFullName each produce a PersonName.
 * mergeNameFields fills the blank fields of a given PersonName from the raw text, so its result
 * depends on which tags are present. Both date formats are single instances reused by every call.
 */
package license

import java.text.SimpleDateFormat

/**
 * This object is used to convert raw barcode field values to human readable format.
 */
object LicenseParser {

    /**
     * These use the default locale. formatBirthDate parses with ymdFormat and writes the result
     * with mdyFormat.
     */
    val ymdFormat = SimpleDateFormat("yyyyMMdd")
    private val mdyFormat = SimpleDateFormat("MMddyyyy")

    /**
     * Keys are the six-digit strings converted to Int, so a lookup must pass an Int. An unlisted
     * key returns null from get.
     */
    val stateCodes = mapOf(
        ("636033".toInt() to "AL"),
        ("636059".toInt() to "AK"),
        ("636026".toInt() to "AZ"),
        ("636021".toInt() to "AR"),
        ("636014".toInt() to "CA"),
        ("636020".toInt() to "CO"),
        ("636006".toInt() to "CT"),
        ("636043".toInt() to "DC"),
        ("636011".toInt() to "DE"),
        ("636010".toInt() to "FL"),
        ("636055".toInt() to "GA"),
        ("636047".toInt() to "HI"),
        ("636050".toInt() to "ID"),
        ("636035".toInt() to "IL"),
        ("636037".toInt() to "IN"),
        ("636018".toInt() to "IA"),
        ("636022".toInt() to "KS"),
        ("636046".toInt() to "KY"),
        ("636007".toInt() to "LA"),
        ("636041".toInt() to "ME"),
        ("636003".toInt() to "MD"),
        ("636002".toInt() to "MA"),
        ("636032".toInt() to "MI"),
        ("636038".toInt() to "MN"),
        ("636051".toInt() to "MS"),
        ("636030".toInt() to "MO"),
        ("636008".toInt() to "MT"),
        ("636054".toInt() to "NE"),
        ("636049".toInt() to "NV"),
        ("636039".toInt() to "NH"),
        ("636036".toInt() to "NJ"),
        ("636009".toInt() to "NM"),
        ("636001".toInt() to "NY"),
        ("636004".toInt() to "NC"),
        ("636034".toInt() to "ND"),
        ("636023".toInt() to "OH"),
        ("636058".toInt() to "OK"),
        ("636012".toInt() to "ON"),
        ("636029".toInt() to "OR"),
        ("636025".toInt() to "PA"),
        ("604428".toInt() to "QC"),
        ("636052".toInt() to "RI"),
        ("636044".toInt() to "SK"),
        ("636005".toInt() to "SC"),
        ("636042".toInt() to "SD"),
        ("636053".toInt() to "TN"),
        ("636015".toInt() to "TX"),
        ("636040".toInt() to "UT"),
        ("636024".toInt() to "VT"),
        ("636000".toInt() to "VA"),
        ("636045".toInt() to "WA"),
        ("636061".toInt() to "WV"),
        ("636031".toInt() to "WI"),
        ("636060".toInt() to "WY"),
        ("604429".toInt() to "YT")
    )

    /**
     * This function transforms raw value to human readable format.
     */
    fun formatZipCode(zipText: String): String {
        // Input needs at least five characters, or substring throws.
        var newZipText = zipText.substring(0, 5)
        val zipSuffix = zipText.substring(5, zipText.length)
        val zipSuffixTrimmed = zipSuffix.replace("-", "")
        // The suffix, with dashes removed, is appended only if it has a non-zero digit: 123456789
        // gives 12345-6789, while 123450000 and 12345 both give 12345.
        if (zipSuffixTrimmed.replace("0", "").isNotBlank()) {
            newZipText += "-$zipSuffixTrimmed"
        }
        return newZipText
    }

    /**
     * This function transforms raw value to human readable format.
     */
    fun formatBirthDate(birthDateText: String): String {
        // Dashes are removed first, so yyyy-MM-dd input also works. Only text starting with 19 or
        // 20 is treated as yyyyMMdd; month-first text cannot start that way and is returned
        // unchanged.
        val trimmedBirthDate = birthDateText.replace("-", "")
        val isYearFirst = trimmedBirthDate.startsWith("19") || trimmedBirthDate.startsWith("20")
        return if (isYearFirst) {
            mdyFormat.format(ymdFormat.parse(trimmedBirthDate))
        } else {
            trimmedBirthDate
        }
    }

    /**
     * This function builds name structure object from raw value.
     */
    fun buildName(firstName: String, middleName: String?, lastName: String): PersonName {
        val names = PersonName()
        // Commas become spaces before splitting on single spaces, so "A,B C" yields [A, B, C], and
        // the first token becomes the first name.
        val splitFirstName = firstName.trim().replace(",", " ").split(" ")
        names.firstName = splitFirstName[0]
        names.lastName = lastName.trim()

        // Extra first-name tokens become the middle name only when middleName is null, blank or
        // the literal NONE. Otherwise the given middle name is kept and the extra tokens are
        // dropped.
        names.middleName = if ((middleName.isNullOrBlank() || middleName == "NONE") && splitFirstName.size > 1) {
            var name = ""
            for (i in 1 until splitFirstName.size) {
                name += " " + splitFirstName[i]
            }
            name
        } else {
            middleName?.trim()?.replace(",", " ") ?: ""
        }
        return names
    }

    /**
     * This function merges parsed fields and fields gathered from AAMVA or DCT tags.
     * They are using rawValue in their functionality.
     */
    fun mergeNameFields(
        names: PersonName,
        rawValue: String
    ): PersonName  {
        val splitRawValue = rawValue.split("\n")
        val result = PersonName()
        val lastName = names.lastName
        // Non-blank fields of names are copied through. Only blank or null fields are looked up in
        // the raw text, and a field whose tag is missing keeps the empty default.
        if (lastName.isNullOrBlank()) {
            val dcsTag = splitRawValue.firstOrNull { it.startsWith("DCS") }
            // For the last name, the fallback uses the first line containing AAMVA, keeping the
            // text from DAB onward; without DAB it yields an empty string.
            val dcsAamva = splitRawValue.firstOrNull { it.contains("AAMVA") }?.let {
                if (it.contains("DAB")) {
                    it.substring(it.indexOf("DAB"))
                } else {
                    null
                }
            } ?: ""

            // A DCS line takes precedence over the AAMVA fallback, and substring(3) cuts the
            // three-letter tag off either one.
            val finalTag = dcsTag ?: dcsAamva
            if (finalTag.isNotBlank()) {
                result.lastName = finalTag.substring(startIndex = 3)
            }
        } else {
            result.lastName = lastName
        }

        val firstName = names.firstName
        if (firstName.isNullOrBlank()) {
            val dacTag = splitRawValue.firstOrNull { it.startsWith(prefix = "DAC") } ?: ""
            if (dacTag.isNotBlank()) {
                result.firstName = dacTag.substring(startIndex = 3)
            }
        } else {
            result.firstName = firstName
        }

        val middleName = names.middleName
        if (middleName.isNullOrBlank()) {
            val dadTag = splitRawValue.firstOrNull { it.startsWith("DAD") } ?: ""
            if (dadTag.isNotBlank()) {
                result.middleName = dadTag.substring(startIndex = 3)
            }
        } else {
            result.middleName = middleName
        }

        // These checks use the original fields of names, not result, so a DCT line overrides any
        // first or middle name just taken from DAC or DAD.
        if (firstName.isNullOrBlank() || middleName.isNullOrBlank()) {
            val dctTag = splitRawValue.firstOrNull { it.startsWith("DCT") } ?: ""
            if (dctTag.isNotBlank()) {
                // As in buildName, commas become spaces and the first token is the first name; the
                // rest is joined and trimmed here, so "DCTA,B C" gives first A and middle "B C".
                val splitFirstName =
                    dctTag.substring(startIndex = 3).replace(",", " ").split(" ")
                if (firstName.isNullOrBlank() && splitFirstName.isNotEmpty()) {
                    result.firstName = splitFirstName[0]
                }
                if (middleName.isNullOrBlank() && splitFirstName.size > 1) {
                    var name = ""
                    for (i in 1 until splitFirstName.size) {
                        name += " " + splitFirstName[i]
                    }
                    result.middleName = name.trim()
                }
            }
        }
        return result
    }

    /**
     * This function parses full name from [rawValue].
     */
    fun parseFullName(
        names: PersonName,
        rawValue: String
    ): PersonName {
        val result = PersonName()
        val splitRawValue = rawValue.split("\n")
        // Only the first line containing DAA anywhere is used, and the name is everything after
        // that DAA. With no such line, an all-empty PersonName is returned.
        val daaTag = splitRawValue.firstOrNull {
            it.contains("DAA")
        } ?: return result

        val fullName = daaTag.substring(startIndex = daaTag.indexOf("DAA") + 3, daaTag.length)
        // Without @ or a comma, "A B C D" gives first A, middle "B C" and last D, and a single
        // word becomes both the first and the last name.
        if (!fullName.contains("@") && !fullName.contains(",")) {
            val splitName = fullName.split(" ")
            result.firstName = splitName[0].trim()
            result.lastName = splitName[splitName.size - 1].trim()

            var middleName = ""
            for (i in 1 until splitName.size - 1) {
                middleName += " " + splitName[i]
            }
            result.middleName = middleName.trim()
        } else {
            // Here @ and comma both act as separators: the first part is the last name, the second
            // holds the first name plus middles, and a third part is added to the middle name, so
            // "L,F M,X" gives last L, first F and middle " M X". Any further parts are ignored.
            val splitName = fullName.replace("@", "#").replace(",", "#").split("#")
            result.lastName = splitName[0].trim()
            val names = splitName[1].trim().split(" ")
            result.firstName = names[0].trim()

            var middleName = ""
            if (names.size >= 2) {
                for (i in 1 until names.size) {
                    middleName += " " + names[i]
                }
            }
            if (splitName.size == 3) {
                middleName += " " + splitName[2]
            }
            result.middleName = middleName
        }

        return result
    }

    /**
     * This function parses weight from [rawValue].
     * Example: [DAW220] to [220 lb], [DAX100] to [100 kg].
     */
    fun parseWeight(
        rawValue: String
    ): String? {
        var result: String? = null
        val splitRawValue = rawValue.split("\n")
        // DAW is labelled lb, and DAX, labelled kg, is read only when no DAW line exists; with
        // neither, the result is null. Values are trimmed but not converted.
        val dawTag = splitRawValue.firstOrNull { it.startsWith("DAW") }
        if (dawTag != null) {
            result = dawTag.substring(startIndex = 3).trim() + " lb"
        } else {
            val daxTag = splitRawValue.firstOrNull { it.startsWith("DAX") }
            if (daxTag != null) {
                result = daxTag.substring(startIndex = 3).trim() + " kg"
            }
        }
        return result
    }

    /**
     * Removes "NONE" values from string.
     */
    fun stripNone(s: String?) = if (s == "NONE") {
        // An exact NONE becomes null, and null passes through. NONE inside a longer string is
        // removed everywhere, so "A NONE" becomes "A " with the space kept.
        null
    } else if (s?.contains("NONE") == true) {
        s.replace("NONE", "")
    } else {
        s
    }
}
