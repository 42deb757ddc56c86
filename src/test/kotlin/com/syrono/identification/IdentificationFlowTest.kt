package com.syrono.identification

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.camera.model.IdentificationStatus
import app.camera.model.IdentificationStatus.CAPTURING_PICTURE
import app.camera.model.IdentificationStatus.DISPLAYING_INSTRUCTIONS
import app.camera.model.IdentificationStatus.DONE
import app.camera.model.IdentificationStatus.POST_PROCESSING_PICTURE
import app.camera.model.IdentificationStatus.REVIEWING_PICTURE
import app.camera.model.IdentificationStatus.UPLOADING_PICTURES
import app.camera.model.IdentificationStatus.VALIDATING_LIVENESS
import app.camera.model.Transaction
import app.camera.model.ValidationType
import app.camera.model.getCurrentPicture
import app.di.config.KoinContext
import backend.BackendServer
import com.syrono.OnBoardId
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.isSuccessful
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** The identification flow's view model as the SDK's Koin builds it, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class IdentificationFlowTest {

    companion object {
        private lateinit var backend: BackendServer

        @JvmStatic
        @BeforeClass
        fun startBackend() {
            backend = BackendServer.start(0)
            System.setProperty("onboardid.backend.dev", backend.baseUrl())
        }

        @JvmStatic
        @AfterClass
        fun stopBackend() {
            backend.stop()
            System.clearProperty("onboardid.backend.dev")
        }
    }

    /** A frontal portrait (Debian's python-matplotlib-data), the picture every step takes here. */
    private val portrait = File("/usr/share/matplotlib/mpl-data/sample_data/grace_hopper.jpg")

    @Before
    fun logIn() {
        OnBoardId.shared.initialize(ApplicationProvider.getApplicationContext<Context>(), Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")
        val login = runBlocking { OnBoardId.verifyAccessCode("ACCESS-1234") }
        assertTrue(login.message, login.isSuccessful)
    }

    @Test
    fun aPassportFlowTakesEachPictureThroughToTheUploadAndEndsDoneWithThePictures() {
        val mexico = OnBoardId.getCountries().single { it.alpha2 == "MX" }
        val viewModel = KoinContext.get().get<IdentificationViewModel> {
            parametersOf(IdType.PASSPORT, Transaction(null, mexico))
        }
        // Mexico has no chip passports; the business has liveness on.
        assertEquals(
            listOf(PictureType.FRONT, PictureType.LIVENESS, PictureType.SELFIE),
            viewModel.uiState.picturesRequired.map { it.pictureType }
        )

        viewModel.startIdentificationFlow()
        assertEquals(DISPLAYING_INSTRUCTIONS, viewModel.uiState.identificationStatus)
        viewModel.onContinueInstructions()
        assertEquals(CAPTURING_PICTURE, viewModel.uiState.identificationStatus)
        viewModel.onPictureCaptured(portrait)
        assertEquals(POST_PROCESSING_PICTURE, viewModel.uiState.identificationStatus)
        viewModel.onReviewContinue(true)

        // The liveness step: its instructions, then the camera's liveness check.
        assertEquals(DISPLAYING_INSTRUCTIONS, viewModel.uiState.identificationStatus)
        viewModel.onContinueInstructions()
        assertEquals(VALIDATING_LIVENESS, viewModel.uiState.identificationStatus)
        viewModel.onPictureCaptured(portrait)

        // The selfie goes straight to the camera, then through the checks to the review.
        assertEquals(CAPTURING_PICTURE, viewModel.uiState.identificationStatus)
        viewModel.onPictureCaptured(portrait)
        viewModel.onReviewPicture()
        awaitStatus(viewModel, REVIEWING_PICTURE)
        // The still picture's check has filled in the selfie's validation.
        assertNotNull(viewModel.uiState.getCurrentPicture().validations[ValidationType.SELFIE])

        viewModel.onReviewContinue()
        assertTrue(viewModel.uiState.identificationStatus in listOf(UPLOADING_PICTURES, DONE))
        awaitStatus(viewModel, DONE)
        assertEquals(
            listOf(PictureType.FRONT, PictureType.LIVENESS, PictureType.SELFIE),
            viewModel.getPictures().map { it.type }
        )
    }

    @Test
    fun theIntentIsRefusedForABannedCountryAndForBiometricsWithoutATransactionId() {
        val countries = OnBoardId.getCountries()
        val northKorea = countries.single { it.alpha3 == "PRK" }
        val banned = assertThrows(IllegalArgumentException::class.java) {
            OnBoardId.getIdentificationIntent(IdType.PASSPORT, northKorea)
        }
        assertEquals("Banned country: KP", banned.message)

        val noTransaction = assertThrows(IllegalArgumentException::class.java) {
            OnBoardId.getIdentificationIntent(IdType.BIOMETRICS, countries.first())
        }
        assertEquals("Missing transactionId for idType: BIOMETRICS", noTransaction.message)
    }

    private fun awaitStatus(viewModel: IdentificationViewModel, status: IdentificationStatus) {
        val deadline = System.currentTimeMillis() + 60_000
        while (viewModel.uiState.identificationStatus != status && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(status, viewModel.uiState.identificationStatus)
    }
}
