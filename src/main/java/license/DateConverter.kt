/*
 * Converts date strings between a given pattern and yyyy-MM-dd using US-locale SimpleDateFormat
 * instances. Blank input gives an empty string, and text that cannot be parsed makes parse throw
 * ParseException.
 */
package license

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DateConverter {

    fun fromShortDate(dateString: String): String {
        // SimpleDateFormat resolves the two-digit year relative to the current time.
        return convertDate(dateString, "yyMMdd")
    }

    /** Like fromShortDate, for a birth date: the two-digit year falls in the hundred years before today. */
    fun fromShortBirthDate(dateString: String): String {
        if (dateString.isBlank()) return ""
        val detectedFormat = SimpleDateFormat("yyMMdd", Locale.US)
        detectedFormat.set2DigitYearStart(Calendar.getInstance().apply { add(Calendar.YEAR, -100) }.time)
        return detectedFormat.parse(dateString)?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it) } ?: ""
    }

    fun toShortDate(dateString: String): String {
        return if (dateString.isNotBlank()) {
            val convFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val detectedFormat = SimpleDateFormat("yyMMdd", Locale.US)
            val date = convFormat.parse(dateString)
            date?.let { detectedFormat.format(it) } ?: ""
        } else {
            ""
        }
    }

    fun convertDate(dateString: String?, pattern: String?): String {
        return if (!dateString.isNullOrBlank()) {
            val detectedFormat = SimpleDateFormat(pattern, Locale.US)
            val convFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            val date = detectedFormat.parse(dateString)
            date?.let { convFormat.format(it) } ?: ""
        } else {
            ""
        }
    }
}
