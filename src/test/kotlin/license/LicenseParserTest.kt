/*
 * Unit tests feed literal strings to LicenseParser's helpers and DateConverter and check the exact
 * results.
 */
package license

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.text.ParseException

class LicenseParserTest {

    @Test
    fun formatsZipCodesAndBirthDates() {
        // A nine-digit zip gets a dash after five digits; an extension of 0000 is dropped, which
        // leaves five digits.
        assertEquals("12345-6789", LicenseParser.formatZipCode("123456789"))
        assertEquals("12345", LicenseParser.formatZipCode("123450000"))
        // yyyyMMdd, yyyy-MM-dd and MMddyyyy inputs all give MMddyyyy.
        assertEquals("04151985", LicenseParser.formatBirthDate("19850415"))
        assertEquals("04151985", LicenseParser.formatBirthDate("1985-04-15"))
        assertEquals("04151985", LicenseParser.formatBirthDate("04151985"))
    }

    @Test
    fun buildsNamesFromFieldsAndTags() {
        // The comma splits the first name from the middle name, which keeps its leading space, and
        // the last name is trimmed.
        val built = LicenseParser.buildName("JOHN,PAUL", null, " DOE ")
        assertEquals(PersonName("JOHN", " PAUL", "DOE"), built)
        // When the second argument is given, it becomes the middle name.
        assertEquals("JR", LicenseParser.buildName("JOHN PAUL", "JR", "DOE").middleName)

        val raw = "@\nANSI 636014\nDCSSMITH\nDACJANE\nDCTANNA MARIE LOU"
        // DCT overrides the first name taken from DAC, as the blank fields are checked on the input.
        assertEquals(PersonName("ANNA", "MARIE LOU", "SMITH"), LicenseParser.mergeNameFields(PersonName(), raw))
        // Fields that are already filled are kept.
        assertEquals(PersonName("A", "B", "C"), LicenseParser.mergeNameFields(PersonName("A", "B", "C"), raw))

        assertEquals(PersonName("JOHN", "PAUL", "DOE"), LicenseParser.parseFullName(PersonName(), "DAAJOHN PAUL DOE"))
        // In the comma form the first part is the last name; the middle name keeps a leading space
        // and takes in the third part.
        assertEquals(PersonName("FIRST", " MIDDLE X", "LAST"), LicenseParser.parseFullName(PersonName(), "DAALAST,FIRST MIDDLE,X"))
        // Without a DAA line, the name stays empty.
        assertEquals(PersonName(), LicenseParser.parseFullName(PersonName(), "DCSLAST"))
    }

    @Test
    fun readsWeightAndStripsNone() {
        // DAW (lb) takes precedence over DAX (kg); without either, the result is null.
        assertEquals("220 lb", LicenseParser.parseWeight("DAX100\nDAW220"))
        assertEquals("100 kg", LicenseParser.parseWeight("DAX100 "))
        assertNull(LicenseParser.parseWeight("DCSDOE"))
        assertNull(LicenseParser.stripNone("NONE"))
        // Only the word NONE is removed, and the space before it stays.
        assertEquals("A ", LicenseParser.stripNone("A NONE"))
        assertEquals("CA", LicenseParser.stateCodes[636014])
    }

    @Test
    fun convertsDates() {
        assertEquals("1985-04-15", DateConverter.convertDate("04151985", "MMddyyyy"))
        assertEquals("850415", DateConverter.toShortDate("1985-04-15"))
        // A blank date gives an empty string; an unparseable one must throw ParseException.
        assertEquals("", DateConverter.convertDate(" ", "MMddyyyy"))
        try {
            DateConverter.convertDate("not a date", "MMddyyyy")
            throw AssertionError("expected a ParseException")
        } catch (expected: ParseException) {
        }
    }
}
