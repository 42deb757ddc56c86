package com.syrono.identification

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.camera.core.StandInCamera
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.camera.model.CaptureIdStatus
import app.capture.cardImage
import backend.BackendServer
import camera.ShadowYuvImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.pdf417.PDF417Writer
import com.syrono.OnBoardId
import com.syrono.identification.viewmodel.CaptureIdViewModel
import com.syrono.model.CaptureIdProperties
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.Picture
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import camera.await
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The single-picture capture from the SDK's capture intent, on the camera stand-in and the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ShadowYuvImage::class])
class CaptureIdActivityTest {
    /**
     * An empty rule, because ActivityScenario launches the activity; the rule serves for its clock
     * in await.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var backend: BackendServer

    @Before
    fun initialise() {
        backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
        OnBoardId.shared.initialize(ApplicationProvider.getApplicationContext<Context>(), Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")
        // Camera permission is granted up front, so the activity can open the camera without
        // prompting.
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
    }

    @After
    fun stop() {
        backend.stop()
        System.clearProperty("onboardid.backend.dev")
        // Clears both picture properties, so no test sees another's images.
        System.clearProperty(StandInCamera.IMAGES)
        System.clearProperty("onboardid.liveness.picture")
    }

    @Test
    fun aBackOfLicenceCaptureReadingTheBarcodeReturnsThePictureWithTheLicence() {
        // The expected fields are the AAMVA elements: DAQ (licence number), DAC (first name), DCS
        // (last name) and DAJ (state).
        System.setProperty(StandInCamera.IMAGES, licenceBack("@\n\u001e\rANSI 636014080102DL00410278ZC03190024DLDAQI1234568\nDCSSAMPLE\nDACALEXANDER\nDAJCA\r").path)
        val intent = OnBoardId.getCaptureIdIntent(IdType.DRIVERS_LICENSE, PictureType.BACK, CaptureIdProperties(readBarcodeBackId = true))
        val scenario = ActivityScenario.launchActivityForResult<CaptureIdActivity>(intent)
        lateinit var viewModel: CaptureIdViewModel
        // The view model is fetched on the activity's thread and then polled from the test.
        scenario.onActivity { viewModel = it.viewModel.value }

        // Frames, auto capture, then the review with the still's checks.
        rule.await(60_000) { viewModel.uiState.captureIdStatus == CaptureIdStatus.REVIEW && viewModel.uiState.picture.reviewed }
        // Continuing from review is what finishes the activity with a result.
        scenario.onActivity { viewModel.onContinue() }
        // Robolectric's finish() only marks the activity finishing (it is not destroyed); the result is readable then.
        rule.await(10_000) { var finishing = false; scenario.onActivity { finishing = it.isFinishing }; finishing }

        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        @Suppress("UNCHECKED_CAST")
        val pictures = scenario.result.resultData.getSerializableExtra(ResultInfo.ExtraData.PICTURES.description) as List<Picture>
        val picture = pictures.single()
        assertEquals(PictureType.BACK, picture.type)
        // Exactly one barcode was read, and it was parsed into a driver's licence.
        val licence = picture.barcodes.single().driverLicense!!
        assertEquals(listOf("I1234568", "ALEXANDER", "SAMPLE", "CA"), listOf(licence.licenseNumber, licence.firstName, licence.lastName, licence.addressState))
    }

    @Test
    fun validateLivenessRunsTheLivenessStepBeforeTheCamera() {
        System.setProperty("onboardid.liveness.picture", "/usr/share/matplotlib/mpl-data/sample_data/grace_hopper.jpg")
        val intent = OnBoardId.getCaptureIdIntent(IdType.GOVERNMENT_ID, PictureType.SELFIE, CaptureIdProperties(validateLiveness = true))
        val scenario = ActivityScenario.launchActivityForResult<CaptureIdActivity>(intent)
        lateinit var viewModel: CaptureIdViewModel
        scenario.onActivity { viewModel = it.viewModel.value }

        // The status reaches CAPTURE_ID only after the liveness step has produced its picture.
        rule.await(60_000) { viewModel.uiState.captureIdStatus == CaptureIdStatus.CAPTURE_ID }
        // The liveness picture is the only one held at this point.
        val liveness = viewModel.pictures.single()
        assertEquals(PictureType.LIVENESS, liveness.type)
        assertEquals(true, liveness.livenessInformation!!.isLive)
        // No activity result is checked here, so the scenario is closed directly.
        scenario.close()
    }

    @Test
    fun theCaptureIntentRefusesLivenessAndThePassportBack() {
        // A liveness picture cannot be requested through the capture intent.
        val liveness = assertThrows(IllegalArgumentException::class.java) {
            OnBoardId.getCaptureIdIntent(IdType.GOVERNMENT_ID, PictureType.LIVENESS, CaptureIdProperties())
        }
        assertEquals("pictureType:LIVENESS is not supported", liveness.message)
        // A passport has no back side to capture.
        val passportBack = assertThrows(IllegalArgumentException::class.java) {
            OnBoardId.getCaptureIdIntent(IdType.PASSPORT, PictureType.BACK, CaptureIdProperties())
        }
        assertEquals("idType:PASSPORT with pictureType:BACK is not supported", passportBack.message)
    }

    /** The back of a licence as the camera sees it: a card on the table with the AAMVA text as a PDF417 symbol. */
    private fun licenceBack(aamva: String): File {
        // Asks for a 440×150 symbol with a 10-module margin, then uses whatever size the matrix
        // actually has.
        val matrix = PDF417Writer().encode(aamva, BarcodeFormat.PDF_417, 440, 150, mapOf(EncodeHintType.MARGIN to 10))
        val card = cardImage(0.8f, card = Color.WHITE)
        val symbol = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        // A true cell is a black module, and a false cell is white.
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            symbol.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        }
        // Centres the symbol in a 640×480 frame; a 440-wide matrix, for example, lands at x = 100.
        Canvas(card).drawBitmap(symbol, (640f - matrix.width) / 2, (480f - matrix.height) / 2, Paint())
        // Written as a PNG temporary file whose path goes into StandInCamera.IMAGES.
        return File.createTempFile("licence-back", ".png").apply {
            outputStream().use { card.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
