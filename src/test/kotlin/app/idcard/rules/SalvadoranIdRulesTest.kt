/*
 * Checks that the Salvadoran ID rules match a government-ID text whose header holds the document
 * number and the Salvadoran country line, and that they refuse a shorter number, another country
 * or another ID type. Parsing takes each field from the line after its label. The shared header is
 * spread into every text, so the cases differ only in their body lines.
 */
package app.idcard.rules

import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SalvadoranIdRulesTest {
    private fun text(vararg lines: String) = IdTextContent(true, 0.9f, lines.joinToString("<<"))
    /**
     * The header lines follow the card's order, and the first one is what parse returns as the id.
     */
    private val header = arrayOf("AB1234567", "RN", "PN", "Republica de El Salvador")

    @Test
    fun matchesAndParsesASalvadoranId() {
        val rules = SalvadoranIdRules()
        // Labels carry Spanish and English text, and each date shares its line with a place.
        val card = text(*header,
            "Apellidos / Surname", "MARTINEZ LOPEZ", "Nombres / Given Names", "ANA MARIA",
            "Genero /Gender Salvadoreno port Salvadorean by", "F", "NACIMIENTO",
            "Fecha y Lugar de Nacimiento / Date and Place of Birth", "12/05/1990 SAN SALVADOR",
            "Fecha y lugar de expedicion / Date and place of issuance", "01/02/2020 SANTA ANA",
            "Fecha de expiracion / Date of expiration", "01/02/2028", "Unique ld Number", "01234567-8")
        assertTrue(rules.matches(card, IdType.GOVERNMENT_ID))
        assertFalse(rules.matches(card, IdType.DRIVERS_LICENSE))
        assertFalse(rules.matches(text("AB12345", "RN", "PN", "Republica de El Salvador"), IdType.GOVERNMENT_ID))
        assertFalse(rules.matches(text("AB1234567", "RN", "PN", "Republica de Guatemala"), IdType.GOVERNMENT_ID))

        val parsed = rules.parse(card, IdType.GOVERNMENT_ID)
        // The id is the first header line, not the unique number further down.
        assertEquals("AB1234567", parsed.id)
        assertEquals(listOf("ANA MARIA", "MARTINEZ LOPEZ", "F"), listOf(parsed.firstName, parsed.lastName, parsed.gender))
        assertEquals(true, parsed.isBornInCountry)
        // The day-first date becomes year-month-day, and the text after the date becomes the
        // place.
        assertEquals(listOf("1990-05-12", "SAN SALVADOR"), listOf(parsed.dateOfBirth, parsed.placeOfBirth))
        assertEquals(listOf("2020-02-01", "SANTA ANA"), listOf(parsed.dateOfIssue, parsed.placeOfIssue))
        assertEquals("2028-02-01", parsed.dateOfExpiration)
        // The unique number keeps its dash in the eight-digits, dash, one-digit shape.
        assertEquals("01234567-8", parsed.identificationId)

        // A number of another shape is dropped.
        assertNull(rules.parse(text(*header, "Unique ld Number", "0123-45"), IdType.GOVERNMENT_ID).identificationId)
        // A label on the last line has no value after it.
        val cut = rules.parse(text(*header, "Nombres / Given Names", "ANA MARIA", "Apellidos / Surname"), IdType.GOVERNMENT_ID)
        // The given names read before the label are kept, and the surname label on the last line
        // is left empty.
        assertEquals(listOf("ANA MARIA", null), listOf(cut.firstName, cut.lastName))
    }
}
