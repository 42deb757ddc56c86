/*
 * Tests the passport machine-readable zone parser directly on two 44-character lines. It then
 * tests it end to end, drawing the lines on a page and passing ML Kit's text recognition result
 * through the passport success listener and result handler. The direct test covers field
 * extraction, check-digit validation and the century chosen for two-digit years.
 */
package app.idscan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Looper
import app.analysis.DetectionResult
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.syrono.data.transactions.model.PassportContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PassportMrzScannerTest {
    // ICAO 9303's TD3 specimen
    private val line1 = "P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<"
    /**
     * Positions in this line: 0-8 number, 9 its check digit, 10-12 nationality, 13-18 birth, 19
     * check, 20 sex, 21-26 expiry, 27 check, 28-41 personal number, 42 its check, 43 composite
     * digit.
     */
    private val line2 = "L898902C36UTO7408122F1204159ZE184226B<<<<<10"

    @Test
    fun parsesTheTd3FieldsAndChecksTheirDigits() {
        // The two lines are passed as one 88-character string with no separator.
        val parsed = PassportMrzScanner.parseMrz(PassportContent(true, 0.9f, line1 + line2))
        assertTrue(parsed.isValid)
        assertEquals("UTO", parsed.countryCode)
        assertEquals("ERIKSSON", parsed.lastName)
        // The single < between given names becomes a space, and the trailing filler is dropped.
        assertEquals("ANNA MARIA", parsed.firstName)
        assertEquals("L898902C3", parsed.passportNumber)
        // Two-digit years get a century: a birth year of 74 becomes 1974, while the expiry's 12
        // becomes 2012.
        assertEquals("1974-08-12", parsed.birthDate)
        assertEquals("F", parsed.gender)
        assertEquals("2012-04-15", parsed.expirationDate)
        assertEquals("ZE184226B", parsed.personalNumber)

        // A wrong document-number check digit, then a wrong composite digit.
        assertFalse(PassportMrzScanner.parseMrz(PassportContent(true, 0.9f, line1 + line2.replaceRange(9, 10, "7"))).isValid)
        // replaceRange(43, 44) swaps the final composite digit 0 for 1.
        assertFalse(PassportMrzScanner.parseMrz(PassportContent(true, 0.9f, line1 + line2.replaceRange(43, 44, "1"))).isValid)

        // A holder born more than eighty years ago keeps the century of birth.
        assertEquals("1938-01-05", PassportMrzScanner.parseMrz(PassportContent(true, 0.9f, line1 + "L898902C36UTO3801057F1204159ZE184226B<<<<<16")).birthDate)
    }

    @Test
    fun readsTheMrzDrawnOnAPassportPageThroughTesseract() {
        // The page is wide enough for 44 monospace characters at 52 pixels on one line, and the
        // baselines at 100 and 190 keep the two lines apart.
        val page = Bitmap.createBitmap(1500, 260, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(page)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { typeface = Typeface.MONOSPACE; textSize = 52f; color = Color.BLACK; isAntiAlias = true }
        canvas.drawText(line1, 40f, 100f, paint)
        canvas.drawText(line2, 40f, 190f, paint)

        val scanner = PassportMrzScanner(TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS))
        var result: DetectionResult? = null
        // The success and failure listeners resume separate continuations that both write result,
        // so whichever fires sets it.
        val handler = PassportResultHandler(scanner, Continuation(EmptyCoroutineContext) { result = it.getOrThrow() })
        scanner.textRecognizer.process(InputImage.fromBitmap(page, 0))
            .addOnSuccessListener(PassportSuccessListener(handler))
            .addOnFailureListener(PassportFailureListener(Continuation(EmptyCoroutineContext) { result = it.getOrThrow() }))
        // Idling the main looper delivers the recognizer's listener callbacks before the asserts
        // run.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(true, result!!.isMrzValid)
        assertEquals("L898902C3", result!!.passportContent!!.passportNumber)
        assertEquals("ANNA MARIA", result!!.passportContent!!.firstName)
    }
}
