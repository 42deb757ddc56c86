/*
 * Base for parsers for each country. Subclasses decide whether content fits an ID type and then
 * parse it, and the registry calls matches before parse. Shared helpers compare strings loosely
 * and normalize dates.
 */
package app.parsing

import com.syrono.model.IdType
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Generic ID text content parser for any country
 */
abstract class IdTextParser {
    abstract fun matches(
        content: com.syrono.data.transactions.model.IdTextContent,
        type: IdType
    ): Boolean

    abstract fun parse(
        content: com.syrono.data.transactions.model.IdTextContent,
        type: IdType
    ): com.syrono.data.transactions.model.IdTextContent

    /**
     * Helper functions shared by ID parsers
     */
    companion object {
        /**
         * Uses Levenshtein distance divided by the longer length. For example, "ABCDE" against
         * "ABCDF" has distance 1 and similarity 1 - 1/5 = 0.8, so it is true, while "ABCD" against
         * "ABXY" gives 0.5 and is false.
         */
        fun String.isSimilar(expected: String): Boolean {
            val value = this
            val maxLength = maxOf(value.length, expected.length)
            // Two empty strings count as similar. An empty string against a non-empty one gives
            // similarity 0.
            if (maxLength == 0) return true

            // Calculate Levenshtein distance
            val dp = Array(value.length + 1) { IntArray(expected.length + 1) }
            // Turning a prefix into an empty string costs its length.
            for (i in 0..value.length) dp[i][0] = i
            for (j in 0..expected.length) dp[0][j] = j

            for (i in 1..value.length) {
                for (j in 1..expected.length) {
                    val cost = if (value[i - 1] == expected[j - 1]) 0 else 1
                    dp[i][j] = minOf(
                        dp[i - 1][j] + 1,
                        dp[i][j - 1] + 1,
                        dp[i - 1][j - 1] + cost
                    )
                }
            }

            val distance = dp[value.length][expected.length]
            val similarity = 1.0 - distance.toDouble() / maxLength

            // Consider fields similar if they're at least 80% similar
            return similarity >= 0.8
        }

        // Helper function to extract and format dates with known patterns
        fun extractDate(text: String, dateRegex: Regex, format: String): String? {
            val matchResult = dateRegex.find(text)
            if (matchResult != null) {
                // The regex needs a capture group, because index 1 is read unconditionally.
                val dateString = matchResult.groupValues[1] // first capture group
                val inputFormat = SimpleDateFormat(format, Locale.getDefault())
                val outputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())

                // For example, "05/03/2020" with format dd/MM/yyyy becomes "2020-03-05". If the
                // regex finds no match, the result is null.
                inputFormat.parse(dateString)?.let { return outputFormat.format(it) }
            }
            return null
        }
    }
}
