/*
 * Checks that the Mexican voter-ID rules accept a government-ID text only when it has the full
 * card layout, and that parsing reads names, gender, dates and both numbers from each label and
 * the lines after it. Every case builds new text, so the cases share no state.
 */
package app.idcard.rules

import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MexicoVoterIdRulesTest {
    /**
     * Each argument becomes one line of the card, and the lines are joined with "<<" into a single
     * text string.
     */
    private fun text(vararg lines: String) = IdTextContent(true, 0.9f, lines.joinToString("<<"))

    @Test
    fun matchesAndParsesAMexicanVoterId() {
        val rules = MexicoVoterIdRules()
        val card = text("ESTADOS UNIDOS", "MÉXICO", "INSTITUTO NACIONAL ELECTORAL", "CREDENCIAL PARA VOTAR",
            "NOMBRE", "GOMEZ", "VELAZQUEZ", "MARGARITA", "SEXO M", "FECHA DE NACIMIENTO", "07/04/1990",
            "CLAVE DE ELECTOR GMVLMR90040709M100", "AÑO DE REGISTRO 2008 01", "VIGENCIA", "2020 - 2030", "CURP", "GOVM900407MDFMLR05")
        assertTrue(rules.matches(card, IdType.GOVERNMENT_ID))
        // The three header lines alone are not enough to match, and a full card is refused under
        // the passport type.
        assertFalse(rules.matches(text("MÉXICO", "CREDENCIAL PARA VOTAR", "INSTITUTO NACIONAL ELECTORAL"), IdType.GOVERNMENT_ID))
        assertFalse(rules.matches(card, IdType.PASSPORT))

        // CURP standing alone takes the following line.
        val parsed = rules.parse(card, IdType.GOVERNMENT_ID)
        // NOMBRE is followed by two surname lines and then the given name, so the surnames are
        // joined with a space; SEXO M comes out as F.
        assertEquals(listOf("MARGARITA", "GOMEZ VELAZQUEZ", "F"), listOf(parsed.firstName, parsed.lastName, parsed.gender))
        // The birth date is read day first. The issue date is built from the registration year and
        // the number after it. The expiry takes the later year of the validity range, with month
        // and day set to 12.
        assertEquals(listOf("1990-04-07", "2008-01-01", "2030-12-12"), listOf(parsed.dateOfBirth, parsed.dateOfIssue, parsed.dateOfExpiration))
        assertEquals("GMVLMR90040709M100", parsed.identificationId)
        assertEquals("GOVM900407MDFMLR05", parsed.id)
        // A CURP value on the same line as its label is read too.
        assertEquals("GOVM900407MDFMLR05", rules.parse(text("CURP GOVM900407MDFMLR05", "SEXO H"), IdType.GOVERNMENT_ID).id)
        // SEXO H comes out as M.
        assertEquals("M", rules.parse(text("CURP GOVM900407MDFMLR05", "SEXO H"), IdType.GOVERNMENT_ID).gender)
        // Labels near the end of the text, without all the lines they read after them.
        val cut = rules.parse(text("SEXO H", "NOMBRE", "GOMEZ", "CURP"), IdType.GOVERNMENT_ID)
        // NOMBRE with only one line after it gives no names, and a trailing CURP gives no id, yet
        // the gender line is still read.
        assertEquals(listOf(null, null, null, "M"), listOf(cut.firstName, cut.lastName, cut.id, cut.gender))
    }
}
