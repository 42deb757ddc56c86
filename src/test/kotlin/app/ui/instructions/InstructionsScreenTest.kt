/*
 * Renders InstructionsScreen for an e-passport whose chip is not yet verified, with NFC off. It
 * checks that the screen shows the "Passport page first" warning, has no continue button, and
 * calls onSkip exactly once when Skip is tapped.
 */
package app.ui.instructions

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.syrono.model.IdType
import com.syrono.model.PictureType
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InstructionsScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun ePassportBeforeTheMrzIsAcknowledgedWarnsAndOffersOnlySkip() {
        // Counts onSkip calls; the click below must raise it from 0 to exactly 1.
        var skipped = 0
        rule.setContent {
            InstructionsScreen(
                idType = IdType.PASSPORT,
                pictureType = PictureType.EPASSPORT,
                passportChipVerified = false,
                nfcEnabled = false,
                onContinue = {},
                onBack = {},
                onSkip = { skipped++ },
            )
        }

        rule.onNodeWithText("Passport page first").assertExists()
        // The continue button is found by its content description, so this checks that no node
        // with that description is in the tree.
        rule.onNodeWithContentDescription("InstructionsScreen continue button").assertDoesNotExist()
        // Skip may lie below the visible area, so it is scrolled into view before the click.
        rule.onNodeWithText("Skip").performScrollTo().performClick()
        assertEquals(1, skipped)
    }
}
