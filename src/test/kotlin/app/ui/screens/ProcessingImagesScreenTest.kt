/*
 * Renders ProcessingImagesScreenV1 on its own and checks that its "Processing pictures…" text is
 * displayed.
 */
package app.ui.screens

import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProcessingImagesScreenTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun showsTheProcessingTextFromTheSdkResources() {
        rule.setContent { ProcessingImagesScreenV1() }
        // Matches the text exactly, including the single ellipsis character at the end.
        rule.onNodeWithText("Processing pictures…").assertIsDisplayed()
    }
}
