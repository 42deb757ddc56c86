/*
 * Draws card text onto a bitmap, reads it with ML Kit's Latin text recognizer inside
 * MlKitIdRecognizer with a default parser registry, and checks the fields the country's rules
 * extract. One test reads a US driver licence layout, and the other reads a Mexican voter ID whose
 * header has an accented word. read starts the suspending call on an unconfined dispatcher, then
 * idles the main looper so the recognizer's listeners can complete it.
 */
package app.idscan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Looper
import app.analysis.DetectionResult
import app.parsing.IdTextParserRegistry
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MlKitIdRecognizerTest {
    /** The lines drawn in black on a white card, read through the text stand-in and the country's rules. */
    private fun read(lines: List<String>, idType: IdType, country: IdCountry): DetectionResult {
        // The height grows by 70 pixels per line plus 80, so ten lines give a 1000 by 780 card.
        val card = Bitmap.createBitmap(1000, 80 + 70 * lines.size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(card)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply { textSize = 44f; color = Color.BLACK; isAntiAlias = true }
        // Baselines sit 70 pixels apart starting at 90, so the last of ten lines lands at 720,
        // inside the 780-pixel height.
        lines.forEachIndexed { i, line -> canvas.drawText(line, 60f, 90f + 70 * i, paint) }

        val recognizer = MlKitIdRecognizer(TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS), IdTextParserRegistry())
        var result: DetectionResult? = null
        // Unconfined runs the call on this thread until it suspends on the recognizer task, and
        // the looper idle below resumes it and sets result.
        CoroutineScope(Dispatchers.Unconfined).launch { result = recognizer.recognizeId(card, Pair(idType, country)) }
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails if the call did not complete during the idle.
        return result!!
    }

    @Test
    fun readsACaliforniaLicenceDrawnOnACard() {
        // Each label shares its line with its value, except ISS, whose date is on the next line.
        val lines = listOf("California", "USA DRIVER LICENSE", "DL I1234568", "EXP 08/31/2029", "LN SAMPLE",
            "FN ALEXANDER", "DOB 08/31/1977", "SEX M", "ISS", "08/31/2019")
        val result = read(lines, IdType.DRIVERS_LICENSE, IdCountry("United States", "US", "USA", "1", true, "", false, false))

        assertEquals(true, result.isIdTextValid)
        val content = result.idTextContent!!
        assertEquals(listOf("ALEXANDER", "SAMPLE", "M"), listOf(content.firstName, content.lastName, content.gender))
        // Every date, drawn month first, comes back as year-month-day.
        assertEquals(listOf("1977-08-31", "2019-08-31", "2029-08-31"), listOf(content.dateOfBirth, content.dateOfIssue, content.dateOfExpiration))
    }

    @Test
    fun readsTheAccentedHeaderOfAMexicanVoterIdDrawnOnACard() {
        // The country words share one header line here, and MÉXICO is drawn with its accent, so
        // recognition of the accented header is exercised.
        val lines = listOf("ESTADOS UNIDOS MEXICANOS", "MÉXICO", "INSTITUTO NACIONAL ELECTORAL", "CREDENCIAL PARA VOTAR",
            "NOMBRE", "GOMEZ", "VELAZQUEZ", "MARGARITA", "FECHA DE NACIMIENTO", "07/04/1990")
        val result = read(lines, IdType.GOVERNMENT_ID, IdCountry("Mexico", "MX", "MEX", "52", true, "", false, false))

        assertEquals(true, result.isIdTextValid)
        val content = result.idTextContent!!
        // The two surname lines after NOMBRE are joined ahead of the given name, and the day-first
        // birth date is reordered.
        assertEquals(listOf("MARGARITA", "GOMEZ VELAZQUEZ", "1990-04-07"), listOf(content.firstName, content.lastName, content.dateOfBirth))
    }
}
