/*
 * Runs AAMVA licence text through a drawn PDF417 symbol, ML Kit's barcode scanner and the app's
 * result handler, then checks the licence fields it builds. scan connects the scanner's task
 * listeners to a plain Continuation, and it idles the main looper so the listeners run before it
 * returns. The tests cover month-first dates with an explicit state, year-first dates with the
 * state taken from the issuer number, and a record without name elements.
 */
package app.idscan

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import app.analysis.DetectionResult
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.pdf417.PDF417Writer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class BarcodeResultHandlerTest {

    /** The back of a licence: the AAMVA text as a PDF417 symbol drawn by ZXing, read by the scanner. */
    private fun scan(aamva: String): DetectionResult {
        // Requests a 900 by 300 symbol with a margin of 20; the bitmap below takes the matrix's
        // own size rather than these figures.
        val matrix = PDF417Writer().encode(aamva, BarcodeFormat.PDF_417, 900, 300, mapOf(EncodeHintType.MARGIN to 20))
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        // Copies the matrix pixel by pixel, with set bits black and the rest white.
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            bitmap.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        val options = BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_PDF417).build()
        var result: DetectionResult? = null
        // Both listeners resume this one continuation, and getOrThrow rethrows a failure delivered
        // through the failure listener, so the test fails with the scanner's error.
        val continuation = Continuation<DetectionResult>(EmptyCoroutineContext) { result = it.getOrThrow() }
        BarcodeScanning.getClient(options).process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener(CallbackSuccessListener(BarcodeResultHandler(continuation)))
            .addOnFailureListener(ContinuationFailureListener(continuation))
        // Idling the main looper runs the task's queued listeners, so result is set before it is
        // read; the !! fails at once if neither listener ran.
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    fun readsTheLicenceFieldsFromAnAamvaBarcode() {
        val result = scan(
            "@\n\u001e\rANSI 636014080102DL00410278ZC03190024DLDAQI1234568\nDCSSAMPLE\nDACALEXANDER\nDADJOSEPH\n" +
                "DBD08312009\nDBB08311977\nDBA08312014\nDBC1\nDAU064 IN\nDAYBLU\nDAZBRO\nDAG2570 24TH STREET\n" +
                "DAIANYTOWN\nDAJCA\nDAK958252000  \nDCF08/31/200963221/AAFD/14\nDCGUSA\nDAW180\nDCK0000000000\r"
        )
        assertEquals(true, result.isBarcodePresent)
        val licence = result.barcodeValue!!.driverLicense!!
        assertEquals("DL", licence.documentType)
        assertEquals(listOf("ALEXANDER", "JOSEPH", "SAMPLE"), listOf(licence.firstName, licence.middleName, licence.lastName))
        // DBC code 1 becomes M, and the second test shows code 2 becoming F.
        assertEquals("M", licence.gender)
        // The postal code keeps only the first five of its nine digits, and the trailing spaces
        // are dropped.
        assertEquals(listOf("2570 24TH STREET", "ANYTOWN", "CA", "95825"), listOf(licence.addressStreet, licence.addressCity, licence.addressState, licence.addressZip))
        assertEquals("I1234568", licence.licenseNumber)
        // DBD, DBA and DBB are written month first here and come out as year-month-day.
        assertEquals(listOf("2009-08-31", "2014-08-31", "1977-08-31"), listOf(licence.issueDate, licence.expiryDate, licence.birthDate))
        // Height passes through unchanged, three-letter colour codes become lower-case words, and
        // the weight gains an lb unit.
        assertEquals(listOf("064 IN", "blue", "brown", "180 lb"), listOf(licence.height, licence.eyeColor, licence.hairColor, licence.weight))
        assertEquals("USA", licence.issuingCountry)
    }

    @Test
    fun takesTheStateFromTheIssuerNumberAndReadsYearFirstDates() {
        // No DAJ element: the state comes from the IIN (636059 is Alaska); dates written CCYYMMDD.
        val licence = scan(
            "@\n\u001e\rANSI 636059090001DL00310120DLDAQ7654321\nDCSDOE\nDACJANE\nDBD20150131\nDBA20230228\n" +
                "DBB19800704\nDBC2\r"
        ).barcodeValue!!.driverLicense!!
        assertEquals("AK", licence.addressState)
        // The same fields written year first come out in the same year-month-day form.
        assertEquals(listOf("2015-01-31", "2023-02-28", "1980-07-04"), listOf(licence.issueDate, licence.expiryDate, licence.birthDate))
        assertEquals("F", licence.gender)
    }

    @Test
    fun aLicenceWithoutAFirstNameOrDaaKeepsItsOtherFields() {
        // Only the family name, the number and the birth date are present, and the handler must
        // still return a licence holding them.
        val licence = scan("@\n\u001e\rANSI 636014080102DL00410278ZC03190024DLDAQI1234568\nDCSSAMPLE\nDBB08311977\r")
            .barcodeValue!!.driverLicense!!
        assertEquals(listOf("SAMPLE", "I1234568", "1977-08-31"), listOf(licence.lastName, licence.licenseNumber, licence.birthDate))
    }
}
