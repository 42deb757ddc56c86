/*
 * Drives the picture review screen under Robolectric with a Compose rule, and swaps the shown
 * picture through Compose state so the screen recomposes during the test. A valid picture lists
 * its checks and offers Continue. After the swap to a failed picture, only Take again remains. The
 * callbacks record their calls to show each button fired.
 */
package app.identification.review

import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.camera.model.Picture
import app.camera.model.ValidationType
import com.syrono.model.IdType
import com.syrono.model.PictureType
import java.util.EnumMap
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReviewPictureScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Builds a front government-ID picture whose edge check passes, while its light check and its
     * overall validity both follow light.
     */
    private fun picture(light: Boolean) = Picture(
        pictureType = PictureType.FRONT,
        idType = IdType.GOVERNMENT_ID,
        validations = EnumMap<ValidationType, Boolean?>(ValidationType::class.java).apply {
            put(ValidationType.ID_EDGE, true)
            put(ValidationType.LIGHT, light)
        },
        isValid = light,
    )

    @Test
    fun listsTheValidationsAndContinuesAValidPictureOrRetakesAFailedOne() {
        val continued = mutableListOf<Boolean?>()
        var retakes = 0
        // The picture is held in mutableStateOf, so assigning a new one later recomposes the
        // content set below.
        var shown by mutableStateOf(picture(light = true))
        rule.setContent {
            // onRetake only counts its calls, and onContinue records the argument it is given.
            ReviewPictureScreen(picture = shown, onRetake = { retakes++ }, onContinue = { continued += it })
        }

        rule.onNodeWithText("ID edges").assertExists()
        rule.onNodeWithText("Light").assertExists()
        rule.onNodeWithText("Continue").performScrollTo().performClick()
        // Continue passes a null argument here, recorded as the only entry.
        assertEquals(listOf<Boolean?>(null), continued)

        // A failed check leaves only "Take again" (continuing anyway is not enabled for this picture).
        shown = picture(light = false)
        rule.onNodeWithText("Continue").assertDoesNotExist()
        // performScrollTo brings the button into view before the click.
        rule.onNodeWithText("Take again").performScrollTo().performClick()
        assertEquals(1, retakes)
    }
}
