/*
 * Robolectric tests drive the identification activity that OnBoardId.getIdentificationIntent
 * returns. One BackendServer, started once for the class on a free local port, gets its base URL
 * to the SDK through the onboardid.backend.dev system property. Before each test the app is
 * granted requiredPermissions, the SDK is initialised for DEV and given a token, and it logs in
 * with an access code; the test fails at once if that login is not successful. The biometrics test
 * feeds camera image files through StandInCamera.IMAGES and waits on the flow's view-model state
 * between clicks before it reads the activity's result. The other tests check the V1 instructions
 * screen and the IllegalArgumentException that getIdentificationIntent throws for refused
 * arguments.
 */
package com.syrono.identification

import android.app.Activity
import android.app.Application
import androidx.camera.core.StandInCamera
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.camera.model.IdentificationStatus.REVIEWING_PICTURE
import app.camera.model.IdentificationStatus.VALIDATING_LIVENESS
import app.camera.model.getCurrentPicture
import app.compose.util.requiredPermissions
import app.detection.IdentificationViewModelHolder
import app.liveness.cameraPicture
import app.liveness.cameraman
import app.liveness.fileOf
import app.liveness.gracePortrait
import app.theme.ThemeState
import backend.BackendServer
import camera.ShadowYuvImage
import camera.await
import com.syrono.OnBoardId
import com.syrono.OnBoardIdUi
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.Picture
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import com.syrono.model.UiVersion
import com.syrono.model.isSuccessful
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The identification flow from the SDK's intent through its screens, on a phone-sized screen with the camera stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvImage::class], qualifiers = "w411dp-h891dp")
class IdentificationFlowTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            // Port 0 lets the system pick a free port, which is why the property is set from
            // baseUrl() rather than from a fixed number.
            backend = BackendServer.start(0)
            System.setProperty("onboardid.backend.dev", backend.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
            // Clearing the property after the server stops leaves no URL to a closed port in the
            // JVM's properties for later test classes.
            System.clearProperty("onboardid.backend.dev")
        }
    }

    /**
     * An empty compose rule launches no activity itself; each test launches its own through
     * ActivityScenario, and the rule only finds nodes and waits.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Before
    fun logIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The permissions are granted on the shadow application before any activity is launched.
        shadowOf(app).grantPermissions(*requiredPermissions.toTypedArray())
        OnBoardId.shared.initialize(app, Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")
        // verifyAccessCode suspends, so runBlocking waits for the backend's answer; when
        // isSuccessful is false, the assertion reports the login's message.
        val login = runBlocking { OnBoardId.verifyAccessCode("ACCESS-1234") }
        assertTrue(login.message, login.isSuccessful)
    }

    @After
    fun noCamera() {
        // Clearing the property after every test keeps one test's image paths from reaching the
        // next test.
        System.clearProperty(StandInCamera.IMAGES)
    }

    @Test
    fun aBiometricsFlowThroughItsScreensChecksLivenessTakesTheSelfieAndReturnsThePictures() {
        // The images are written to files because StandInCamera.IMAGES takes paths joined with
        // File.pathSeparator. The two turned pictures differ only in their first argument, 2.1 and
        // -2.1.
        val centred = fileOf(cameraPicture(gracePortrait(), 1.39f, 265f, 215f)).path
        val turns = listOf(2.1f, -2.1f).map { fileOf(cameraPicture(cameraman(), it, 226f, 152f)).path }
        // The user centres the face and turns it each way while the liveness camera runs.
        System.setProperty(StandInCamera.IMAGES, (listOf(centred) + turns).joinToString(File.pathSeparator))

        // launchActivityForResult is needed so that scenario.result can be read once the activity
        // finishes.
        val scenario = ActivityScenario.launchActivityForResult<Activity>(OnBoardId.getIdentificationIntent(IdType.BIOMETRICS, "transaction-1"))
        // The holder is read right after launch; the !! throws if it is still null.
        val flow = IdentificationViewModelHolder.viewModel!!
        // current() reads the state again on each call, so the awaits below see the picture as it
        // changes.
        fun current() = flow.uiState.getCurrentPicture()
        compose.onNodeWithContentDescription("InstructionsScreen continue button").performScrollTo().performClick()
        // Waits up to 60 000 ms until the current picture's first liveness attempt holds exactly
        // one value and that value is true. Only then are the images switched.
        compose.await(60_000) { current().pictureMetadata.livenessActionAttempts!!.first().values.single() == true }
        // The face is centred; the selfie camera that follows sees only the centred face.
        System.setProperty(StandInCamera.IMAGES, centred)

        // This wait allows 90 000 ms, the longest in the test, for the flow to reach the selfie
        // and show it for review.
        compose.await(90_000) { current().pictureType == PictureType.SELFIE && flow.uiState.identificationStatus == REVIEWING_PICTURE }
        compose.onNodeWithText("Continue").performScrollTo().performClick()
        // The result is complete only once the activity is finishing, so isFinishing is read on
        // the activity's thread through onActivity.
        compose.await(60_000) { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        // The pictures come back as a serialized list under the PICTURES extra's description key.
        // The cast is unchecked because the list's element type is erased at run time.
        @Suppress("UNCHECKED_CAST")
        val pictures = scenario.result.resultData.getSerializableExtra(ResultInfo.ExtraData.PICTURES.description) as List<Picture>
        // The order is asserted too: the liveness picture first, then the selfie.
        assertEquals(listOf(PictureType.LIVENESS, PictureType.SELFIE), pictures.map { it.type })
    }

    @Test
    fun withUiV1TheLivenessStepShowsTheSelfieInstructionsThenTheLivenessCheck() {
        // The finally puts ThemeState.uiVersion back to V2 even when an assertion fails, so the
        // other tests do not inherit the V1 setting.
        OnBoardIdUi.enable()
        try {
            val scenario = ActivityScenario.launch<Activity>(OnBoardId.getIdentificationIntent(IdType.BIOMETRICS, "transaction-1"))
            compose.onNodeWithContentDescription("InstructionsScreen BIOMETRICS LIVENESS").assertExists()
            compose.onNodeWithText("Take a picture of your face.").assertExists()
            compose.onNodeWithContentDescription("InstructionsScreen continue button").performClick()
            // The click is expected to lead straight to VALIDATING_LIVENESS, and this test sets no
            // camera images.
            assertEquals(VALIDATING_LIVENESS, IdentificationViewModelHolder.viewModel!!.uiState.identificationStatus)
            scenario.close()
        } finally {
            ThemeState.uiVersion = UiVersion.V2
        }
    }

    @Test
    fun theIntentIsRefusedForABannedCountryAndForBiometricsWithoutATransactionId() {
        val countries = OnBoardId.getCountries()
        // single throws if the list holds no PRK entry or more than one.
        val northKorea = countries.single { it.alpha3 == "PRK" }
        val banned = assertThrows(IllegalArgumentException::class.java) {
            OnBoardId.getIdentificationIntent(IdType.PASSPORT, northKorea)
        }
        // The message is expected to name the country by its two-letter code, although the test
        // picked the country by alpha3.
        assertEquals("Banned country: KP", banned.message)

        val noTransaction = assertThrows(IllegalArgumentException::class.java) {
            // countries.first() serves only as some country; what is checked is that this overload
            // refuses BIOMETRICS, because it takes no transactionId.
            OnBoardId.getIdentificationIntent(IdType.BIOMETRICS, countries.first())
        }
        assertEquals("Missing transactionId for idType: BIOMETRICS", noTransaction.message)
    }
}
