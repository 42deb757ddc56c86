/*
 * Checks the California driver-licence rules through IdTextParserRegistry, fed ID text whose lines
 * are joined with "<<". The country code matches in either case, USA or usa. The ID type must be
 * DRIVERS_LICENSE and the text must read as a licence, not an identification card. A country with
 * no rules makes isValid throw IllegalArgumentException. Parsing yields names, gender, dates in
 * year-month-day form and the ID number.
 */
package app.idcard.rules

import app.parsing.IdTextParserRegistry
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CaliforniaDriverLicenseRulesTest {
    /**
     * Lines are joined with "<<" into one text, marked valid with a confidence of 0.9.
     */
    private fun text(vararg lines: String) = IdTextContent(true, 0.9f, lines.joinToString("<<"))

    @Test
    fun matchesAndParsesACaliforniaLicenceThroughTheRegistry() {
        val registry = IdTextParserRegistry()
        // The state name is spelled Califomia here, and the rules still match it.
        val card = text("Califomia", "USA DRIVER LICENSE", "DL I1234568", "EXP 08/31/2029", "LN SAMPLE",
            "FN ALEXANDER JOSEPH", "DOB 08/31/1977", "\$EX M", "ISS", "08/31/2019")
        assertTrue(registry.isValid("USA", IdType.DRIVERS_LICENSE, card))
        assertFalse(registry.isValid("usa", IdType.GOVERNMENT_ID, card))
        assertFalse(registry.isValid("usa", IdType.DRIVERS_LICENSE, text("California", "IDENTIFICATION CARD")))

        val parsed = registry.parseContent("usa", IdType.DRIVERS_LICENSE, card)
        assertEquals(listOf("ALEXANDER JOSEPH", "SAMPLE", "M"), listOf(parsed.firstName, parsed.lastName, parsed.gender))
        // MM/DD/YYYY comes out as YYYY-MM-DD, e.g. 08/31/1977 becomes 1977-08-31; the issue date
        // is taken from the line after ISS.
        assertEquals(listOf("1977-08-31", "2019-08-31", "2029-08-31"), listOf(parsed.dateOfBirth, parsed.dateOfIssue, parsed.dateOfExpiration))
        assertEquals("I1234568", parsed.identificationId)

        // An ISS label on the last line has no date after it.
        assertEquals(null, registry.parseContent("usa", IdType.DRIVERS_LICENSE,
            text("Califomia", "USA DRIVER LICENSE", "DL I1234568", "LN SAMPLE", "ISS")).dateOfIssue)

        // try/catch rather than an expected exception, because the asserts above must run first in
        // the same test.
        try {
            registry.isValid("deu", IdType.DRIVERS_LICENSE, card)
            throw AssertionError("a country without rules must be refused")
        } catch (expected: IllegalArgumentException) {
        }
    }
}
