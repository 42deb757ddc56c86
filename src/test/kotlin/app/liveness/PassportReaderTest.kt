/*
 * Tests PassportReader.readPassport against a simulated passport chip reached through an IsoDep
 * tag. Each test builds a tag whose chip holds DG1 (the MRZ) and DG2 (a face JPEG). It then reads
 * the chip with a document number, birth date and expiry date, and checks the returned content.
 * Where a progress callback is given, the test also checks the order of the progress values it
 * received. If the document number does not match the chip's MRZ, the read stops at
 * authentication.
 */
package app.liveness

import app.analytics.ErrorLogger
import chip.ChipIsoDep
import chip.ChipTag
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.EPassportCredentials
import com.syrono.model.internal.TransactionInformation
import net.sf.scuba.data.Gender
import org.jmrtd.lds.icao.MRZInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import scan.model.EPassportScanProgress
import scan.model.EPassportScanProgress.AUTHENTICATING
import scan.model.EPassportScanProgress.COMPLETED
import scan.model.EPassportScanProgress.CONNECTING
import scan.model.EPassportScanProgress.ERROR
import scan.model.EPassportScanProgress.READING_DATA
import scan.model.EPassportScanProgress.READING_PHOTO
import scan.model.EPassportScanProgress.VERIFYING

/** PassportReader reading the chip stand-in through an IsoDep tag. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChipIsoDep::class])
class PassportReaderTest {
    /**
     * Reads the default test chip with the given document number and the default MRZ's dates.
     * steps::add records each progress value in the order reported, and the pair returns the
     * content with that list.
     */
    private fun read(documentNumber: String): Pair<EPassportContent, List<EPassportScanProgress>> {
        val steps = mutableListOf<EPassportScanProgress>()
        val content = PassportReader(ErrorLogger(TransactionInformation())).readPassport(
            ChipTag.tag(), EPassportCredentials(documentNumber, "1974-08-12", "2031-04-15"), steps::add
        )
        return content to steps
    }

    @Test
    fun theChipsDg1AndDg2BecomeTheContent() {
        val (content, steps) = read("L898902C3")

        // The whole progress sequence, in order, for a read that succeeds.
        assertEquals(listOf(CONNECTING, AUTHENTICATING, READING_DATA, READING_PHOTO, VERIFYING, COMPLETED), steps)
        assertTrue(content.isValid)
        assertEquals("ERIKSSON", content.primaryIdentifier)
        assertEquals("ANNA MARIA", content.secondaryIdentifier)
        assertEquals("L898902C3", content.documentNumber)
        assertEquals("1974-08-12", content.dateOfBirth)
        assertEquals("2031-04-15", content.dateOfExpiry)
        assertEquals(Gender.FEMALE, content.gender)
        assertEquals("P", content.documentCode)
        assertEquals("UTO", content.issuingState)
        // optionalData1 is the MRZ's optional-data field as the chip's DG1 stores it.
        assertEquals("ZE184226B", content.optionalData1)
        assertArrayEquals(ChipTag.photo, content.faceImage)
        // The chip holds no DG11.
        assertEquals(null, content.additionalPersonalData)
    }

    @Test
    fun aHolderBornMoreThanEightyYearsAgoKeepsTheCenturyOfBirth() {
        // The MRZ stores the birth date as the two-digit-year "380105", which could fall in 1938
        // or 2038. The expected value 1938-01-05 puts the holder over eighty rather than giving a
        // birth date in the future.
        val mrz = MRZInfo("P<", "UTO", "ERIKSSON", "ANNA MARIA", "L898902C3", "UTO", "380105", Gender.FEMALE, "310415", "ZE184226B")
        // The progress callback is null here, so readPassport must accept a missing listener.
        val content = PassportReader(ErrorLogger(TransactionInformation())).readPassport(
            ChipTag.tag(mrz), EPassportCredentials("L898902C3", "1938-01-05", "2031-04-15"), null
        )
        assertEquals("1938-01-05", content.dateOfBirth)
    }

    @Test
    fun aKeyFromAnotherMrzFailsAtAuthentication() {
        // "L898902C4" differs from the chip's "L898902C3" only in its last character, and that
        // alone is enough to fail.
        val (content, steps) = read("L898902C4")

        assertFalse(content.isValid)
        // Progress ends with ERROR straight after AUTHENTICATING, so neither data group is read.
        assertEquals(listOf(CONNECTING, AUTHENTICATING, ERROR), steps)
    }
}
