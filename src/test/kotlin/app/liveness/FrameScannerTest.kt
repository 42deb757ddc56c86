/*
 * Runs the back-of-licence scanner's still checks on JPEG files made from generated card images.
 * It asserts the edge, light and glare outcomes in the picture's validations, its validity flag
 * and its metadata. pictureOf writes each bitmap to a temporary JPEG and leaves all three checks
 * unset, so every asserted value was filled by the scanner.
 */
package app.liveness

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.camera.model.Picture
import app.camera.model.ValidationType
import app.camera.model.ValidationType.GLARE
import app.camera.model.ValidationType.ID_EDGE
import app.camera.model.ValidationType.LIGHT
import app.capture.backIdScanner
import app.capture.cardImage
import com.syrono.model.IdType
import com.syrono.model.PictureType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.EnumMap

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FrameScannerTest {

    @Test
    fun theStillChecksFillTheValidationsAndTheMetadata() = runBlocking {
        val reported = mutableListOf<Pair<ValidationType, Boolean>>()
        // The callback records each check as it finishes, and the order asserted below is edge,
        // light, glare.
        val checked = backIdScanner().scanFrame(pictureOf(cardImage(0.8f)), null) { type, ok -> reported += type to ok }

        assertEquals(listOf(ID_EDGE to true, LIGHT to true, GLARE to true), reported)
        assertEquals(mapOf(ID_EDGE to true, LIGHT to true, GLARE to true), checked.validations.toMap())
        assertTrue(checked.isValid)
        // The metadata repeats the three results as a centred document, correct light and correct
        // glare.
        with(checked.pictureMetadata) { assertEquals(listOf(true, true, true), listOf(documentCentered, isLightCorrect, isGlareCorrect)) }
    }

    @Test
    fun aSaturatedPatchFailsGlareAndADarkPictureFailsLight() = runBlocking {
        val glared = cardImage(0.8f).also {
            // A solid white circle, 140 pixels across, saturates that patch of the card; edges and
            // light still pass, while glare fails and so does isValid.
            Canvas(it).drawOval(250f, 170f, 390f, 310f, Paint().apply { color = Color.WHITE })
        }
        val withGlare = backIdScanner().scanFrame(pictureOf(glared), null, null)
        assertEquals(mapOf(ID_EDGE to true, LIGHT to true, GLARE to false), withGlare.validations.toMap())
        assertFalse(withGlare.isValid)

        // Very dark colours leave the card's outline found but fail the light check, which also
        // shows in the metadata.
        val dark = backIdScanner().scanFrame(pictureOf(cardImage(0.8f, Color.rgb(10, 10, 10), Color.rgb(80, 75, 70))), null, null)
        assertEquals(mapOf(ID_EDGE to true, LIGHT to false, GLARE to true), dark.validations.toMap())
        assertEquals(false, dark.pictureMetadata.isLightCorrect)
    }

    @Test
    fun aStillOfTheEdgeModelsInputSizeGetsAllItsChecks() = runBlocking {
        // Scaled to 255 by 340, the still is checked at that size, and light and glare both come
        // back true rather than staying null.
        val small = Bitmap.createScaledBitmap(cardImage(0.8f), 255, 340, true)
        val checked = backIdScanner().scanFrame(pictureOf(small), null, null)
        assertEquals(listOf(true, true), listOf(checked.validations[LIGHT], checked.validations[GLARE]))
    }

    /** The back of a driver's licence photographed into a JPEG file, its three checks pending. */
    private fun pictureOf(bitmap: Bitmap): Picture {
        // deleteOnExit removes the file when the JVM stops.
        val file = File.createTempFile("still", ".jpg").apply { deleteOnExit() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val pending = EnumMap<ValidationType, Boolean?>(ValidationType::class.java)
        // Null marks each of the three checks as pending until the scanner fills it.
        listOf(ID_EDGE, LIGHT, GLARE).forEach { pending[it] = null }
        return Picture(PictureType.BACK, IdType.DRIVERS_LICENSE, file = file, validations = pending)
    }
}
