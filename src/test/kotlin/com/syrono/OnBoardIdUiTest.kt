/*
 * Checks that a host's UI customisation reaches InstructionsScreen for the front of a driver's
 * licence. It covers three cases: OnBoardIdUi switching to the V1 layout with the host's text and
 * colour; OnBoardIdUiV2.applyTheme setting the V2 title; and a bad hex colour throwing while the
 * earlier colour stays. The settings live in shared state (ThemeState, OnBoardIdColors) that
 * outlives a test. So the SDK is initialised before each test, and afterwards every field these
 * tests touch is reset.
 */
package com.syrono

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.text.TextLayoutResult
import androidx.test.core.app.ApplicationProvider
import app.theme.OnBoardIdColors
import app.theme.ThemeState
import app.ui.instructions.InstructionsScreen
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.OnBoardIdTheme
import com.syrono.model.PictureType
import com.syrono.model.UiVersion
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The host's UI customisation (OnBoardIdUi for V1, OnBoardIdUiV2) as the instructions screen shows it. */
@RunWith(RobolectricTestRunner::class)
class OnBoardIdUiTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Before
    fun initialiseTheSdk() {
        OnBoardId.shared.initialize(ApplicationProvider.getApplicationContext<Context>(), Environment.DEV)
    }

    @After
    fun backToTheDefaults() {
        // Puts back the V2 layout and the values the next test expects.
        ThemeState.uiVersion = UiVersion.V2
        ThemeState.drivingLicenseFrontText.value = null
        ThemeState.dlFrontTitle.value = null
        OnBoardIdColors.darkTextPrimary.value = Color.White
        OnBoardIdColors.lightBackground.value = Color.White
    }

    /**
     * Compose rules allow setContent only once per test, so each test calls this once, after its
     * customisation.
     */
    private fun showDriverLicenceFrontInstructions() = rule.setContent {
        InstructionsScreen(idType = IdType.DRIVERS_LICENSE, pictureType = PictureType.FRONT, onContinue = {}, onBack = {})
    }

    @Test
    fun enableShowsTheV1InstructionsWithTheTextAndColourTheHostSet() {
        // Followed by the V1 layout; the assertions look for V1 text and for the absence of the V2
        // title.
        OnBoardIdUi.enable()
        // "FF0000" has no leading #; it is expected to come out as opaque Color.Red.
        OnBoardIdUi.setInstructionsTextColor("FF0000")
        OnBoardIdUi.setDriverLicenseInstructionsFrontText("Show the front of your licence")

        showDriverLicenceFrontInstructions()

        val text = rule.onNodeWithText("Show the front of your licence").assertIsDisplayed()
        // The V2 layout's bundled title is not there.
        rule.onNodeWithText("Front of your ID").assertDoesNotExist()
        val layouts = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the text's layout, whose style
        // carries the colour actually drawn.
        text.fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(layouts)
        assertEquals(Color.Red, layouts.single().layoutInput.style.color)
    }

    @Test
    fun applyThemesDriverLicenceFrontTitleShowsOnTheV2Instructions() {
        // One instruction override for the licence front; other screens keep their defaults.
        OnBoardIdUiV2.applyTheme(
            OnBoardIdTheme(
                instructions = listOf(
                    OnBoardIdTheme.Instruction(IdType.DRIVERS_LICENSE, PictureType.FRONT, title = "Your licence, front side")
                )
            )
        )

        showDriverLicenceFrontInstructions()

        rule.onNodeWithText("Your licence, front side").assertIsDisplayed()
    }

    @Test
    fun aBadHexStringThrowsAndLeavesTheOldColour() {
        // A valid colour is set first, so the test can see whether the bad one changes it.
        OnBoardIdUiV2.applyTheme(OnBoardIdTheme(content = OnBoardIdTheme.Content(background = "#102030")))

        assertThrows(IllegalArgumentException::class.java) {
            OnBoardIdUiV2.applyTheme(OnBoardIdTheme(content = OnBoardIdTheme.Content(background = "blue")))
        }
        // "#102030" is stored as opaque 0xFF102030, and the failed call left it unchanged.
        assertEquals(Color(0xFF102030), OnBoardIdColors.lightBackground.value)
    }
}
