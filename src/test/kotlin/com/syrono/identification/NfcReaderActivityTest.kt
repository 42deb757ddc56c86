/*
 * Robolectric tests of NfcReaderActivity, which the tests launch with a bare intent after putting
 * an IdentificationViewModel in IdentificationViewModelHolder; they then read that model's state
 * and the activity's result code. Before each test, a BackendServer is started on a free port and
 * the SDK logs in. Koin then builds a PASSPORT view model for the first country with an NFC
 * passport, and the setup writes a passport-page read into the first required picture. The state
 * is moved to the EPASSPORT picture in SCANNING_EPASSPORT, and NFC is switched on in the shadow
 * package manager and adapter. ChipIsoDep is installed as a shadow, and ChipTag.tag() supplies the
 * tag to dispatch. The tests set ePassportScanProgress before or during a launch, click, and check
 * codes; one test instead feeds result codes back to the full identification flow.
 */
package com.syrono.identification

import android.app.Activity
import android.app.Application
import app.compose.util.requiredPermissions
import com.syrono.data.transactions.model.EPassportSkipReason
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.camera.model.IdentificationStatus
import app.camera.model.Transaction
import app.detection.IdentificationViewModelHolder
import app.di.config.KoinContext
import backend.BackendServer
import camera.await
import chip.ChipIsoDep
import chip.ChipTag
import com.syrono.OnBoardId
import com.syrono.data.transactions.model.PassportContent
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.PictureType
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNfcAdapter
import scan.model.EPassportScanProgress

/** The ePassport scanning screen (NfcReaderActivity) on the flow's view model, with the chip stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ChipIsoDep::class])
class NfcReaderActivityTest {
    /**
     * The empty rule launches nothing; launch() and the tests open the activities themselves.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set up in start() and stopped in stop(), so each test has its own server rather than one per
     * class.
     */
    private lateinit var backend: BackendServer
    private lateinit var vm: IdentificationViewModel
    /**
     * This is the application context; one test casts it to Application to grant permissions.
     */
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * start() returns runBlocking's value, so the suspending verifyAccessCode can be called in its
     * body. Its result is not checked here.
     */
    @Before
    fun start() = runBlocking {
        backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
        OnBoardId.shared.initialize(context, Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")
        OnBoardId.verifyAccessCode("ACCESS-1234")
        // first throws if no country has hasNfcPassport, which fails every test in setup.
        val country = OnBoardId.getCountries().first { it.hasNfcPassport }
        // parametersOf hands IdType.PASSPORT and a Transaction with a null id and the chosen
        // country to the view model's Koin definition.
        vm = KoinContext.get().get { parametersOf(IdType.PASSPORT, Transaction(id = null, idCountry = country)) }
        // The passport page was read: its MRZ is the chip's key; the flow is at the chip.
        val pictures = vm.uiState.picturesRequired.toMutableList()
        // The list is copied into a mutable one so that index 0 can be replaced by a copy carrying
        // the passport content. The new list then goes into the state below.
        pictures[0] = pictures[0].copy(
            pictureMetadata = pictures[0].pictureMetadata.copy(
                passportContent = PassportContent(
                    isValid = true, confidence = 1f, text = null,
                    passportNumber = "L898902C3", birthDate = "1974-08-12", expirationDate = "2031-04-15",
                ),
            ),
        )
        // indexOfFirst gives -1 when no required picture has the EPASSPORT type.
        vm.uiState = vm.uiState.copy(
            picturesRequired = pictures,
            currentPictureIndex = pictures.indexOfFirst { it.pictureType == PictureType.EPASSPORT },
            identificationStatus = IdentificationStatus.SCANNING_EPASSPORT,
        )
        // Set before any launch, since launch() puts nothing in the intent.
        IdentificationViewModelHolder.viewModel = vm
        // NFC is switched on in three places: the system feature, the hardware flag and the
        // default adapter's enabled state. withoutNfcTheReaderFinishesCancelled turns the hardware
        // flag back off.
        shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        ShadowNfcAdapter.setNfcHardwareExists(true)
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
    }

    @After
    fun stop() {
        // Clearing the holder keeps this test's model from being found by the next test or launch.
        IdentificationViewModelHolder.viewModel = null
        backend.stop()
        System.clearProperty("onboardid.backend.dev")
    }

    /**
     * launchActivityForResult lets each test read the code the activity finishes with.
     */
    private fun launch() = ActivityScenario.launchActivityForResult<NfcReaderActivity>(Intent(context, NfcReaderActivity::class.java))

    @Test
    fun aPassportOnThePhoneIsReadAndContinueReportsTheRead() {
        val scenario = launch()
        compose.onNodeWithText("Waiting for the passport…").assertExists()

        // Dispatching the tag plays the phone touching the passport; the read goes through
        // ChipIsoDep, and the test waits up to 20 000 ms for READ_EPASSPORT.
        shadowOf(NfcAdapter.getDefaultAdapter(context)).dispatchTagDiscovered(ChipTag.tag())
        compose.await(20_000) { vm.uiState.identificationStatus == IdentificationStatus.READ_EPASSPORT }
        compose.onNodeWithText("Chip read successfully").assertExists()
        compose.onNodeWithText("Continue").performClick()

        // Continue finishes with RESULT_OK; the read content is expected in the metadata of the
        // current picture, the EPASSPORT one set in start().
        assertEquals(Activity.RESULT_OK, scenario.result.resultCode)
        val content = vm.uiState.picturesRequired[vm.uiState.currentPictureIndex].pictureMetadata.ePassportContent!!
        assertTrue(content.isValid)
        // A value from the chip's data is checked, not only the status, so a read that reports
        // success without content would fail here.
        assertEquals("ANNA MARIA", content.secondaryIdentifier)
    }

    @Test
    fun eachProgressShowsItsStatusAndItsButtons() {
        launch()
        // Each progress maps to the texts shown for it: status, hint and percentage, plus the
        // buttons of the two end states.
        val texts = mapOf(
            EPassportScanProgress.WAITING to listOf("Waiting for the passport…", "Place your phone on the passport", "0%"),
            EPassportScanProgress.CONNECTING to listOf("Connecting to the chip…", "Hold still", "10%"),
            EPassportScanProgress.AUTHENTICATING to listOf("Authenticating…", "Hold still", "30%"),
            EPassportScanProgress.READING_DATA to listOf("Reading personal data…", "Extracting data…", "50%"),
            EPassportScanProgress.READING_PHOTO to listOf("Reading photo…", "Extracting data…", "70%"),
            EPassportScanProgress.VERIFYING to listOf("Verifying…", "Almost done…", "90%"),
            EPassportScanProgress.COMPLETED to listOf("Completed", "Chip read successfully", "100%", "Continue"),
            EPassportScanProgress.ERROR to listOf("The chip could not be read", "Please try again", "Retry", "Cancel"),
        )
        // The progress is changed while the activity is open; waitForIdle lets Compose recompose
        // before the checks.
        for ((progress, shown) in texts) {
            vm.uiState = vm.uiState.copy(ePassportScanProgress = progress)
            compose.waitForIdle()
            shown.forEach { compose.onNodeWithText(it).assertExists() }
            // The five step labels are checked under every progress, so they must stay on screen
            // whatever the state.
            listOf("Chip connected", "Authenticated", "Personal data", "Reading photo", "Verify signature")
                .forEach { compose.onNodeWithText(it).assertExists() }
        }
        // mapOf keeps insertion order, so the loop ends on ERROR. Continue is listed only for
        // COMPLETED and must be gone by then.
        compose.onNodeWithText("Continue").assertDoesNotExist()
    }

    @Test
    fun closeCancelAndCancelAfterAnErrorEachFinishWithTheirCode() {
        // codeAfter sets the progress before launching, so the activity opens in that state. It
        // then clicks and returns the result code, closing the scenario so that the next launch
        // starts fresh.
        fun codeAfter(progress: EPassportScanProgress, click: () -> Unit): Int {
            vm.uiState = vm.uiState.copy(ePassportScanProgress = progress)
            val scenario = launch()
            click()
            return scenario.result.resultCode.also { scenario.close() }
        }
        // These are the codes that eachResultCodeOfTheReaderMovesTheFlow feeds back to the main
        // flow: 1111 for close, 2111 for Cancel while connecting, and 3111 for Cancel after ERROR.
        assertEquals(1111, codeAfter(EPassportScanProgress.CONNECTING) {
            compose.onNodeWithContentDescription("EPassportScanning close button").performClick()
        })
        assertEquals(2111, codeAfter(EPassportScanProgress.CONNECTING) { compose.onNodeWithText("Cancel").performClick() })
        assertEquals(3111, codeAfter(EPassportScanProgress.ERROR) { compose.onNodeWithText("Cancel").performClick() })
    }

    @Test
    fun retryAfterAnErrorClearsTheProgressAndStaysOpen() {
        // failedStepIndex is set to 1 so that the test can see Retry reset it to -1.
        vm.uiState = vm.uiState.copy(ePassportScanProgress = EPassportScanProgress.ERROR, failedStepIndex = 1)
        val scenario = launch()
        compose.onNodeWithText("Retry").performClick()

        assertEquals(EPassportScanProgress.WAITING, vm.uiState.ePassportScanProgress)
        assertEquals(-1, vm.uiState.failedStepIndex)
        // Retry must leave the activity open; isFinishing is read on the activity's thread.
        scenario.onActivity { assertTrue(!it.isFinishing) }
    }

    @Test
    fun eachResultCodeOfTheReaderMovesTheFlow() {
        // flowAfter launches the full identification activity for the same country and moves its
        // model to the EPASSPORT picture in SCANNING_EPASSPORT. It then answers the activity that
        // model started for a result with resultCode, as if the reader had finished with that
        // code.
        fun flowAfter(resultCode: Int): IdentificationViewModel {
            val scenario = ActivityScenario.launch<Activity>(OnBoardId.getIdentificationIntent(IdType.PASSPORT, vm.transaction.idCountry!!))
            // Read after the launch, this is expected to be the launched flow's model, not the vm
            // from start().
            val flow = IdentificationViewModelHolder.viewModel!!
            flow.uiState = flow.uiState.copy(
                currentPictureIndex = flow.uiState.picturesRequired.indexOfFirst { it.pictureType == PictureType.EPASSPORT },
                identificationStatus = IdentificationStatus.SCANNING_EPASSPORT,
            )
            compose.waitForIdle()
            // The shadow takes the intent of the next activity started for a result and delivers
            // resultCode to the flow with no data.
            scenario.onActivity { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, resultCode, null) }
            compose.waitForIdle()
            scenario.close()
            return flow
        }
        fun IdentificationViewModel.ePassport() = uiState.picturesRequired.first { it.pictureType == PictureType.EPASSPORT }
        // Only this test grants permissions, since it is the only one here that launches the full
        // flow.
        shadowOf(context as Application).grantPermissions(*requiredPermissions.toTypedArray())

        // 1111 is expected to send the flow back to its instructions, 2111 and 3111 to mark the
        // ePassport picture skipped for different reasons, and RESULT_OK to leave it reviewed and
        // not skipped.
        assertEquals(IdentificationStatus.DISPLAYING_INSTRUCTIONS, flowAfter(1111).uiState.identificationStatus)
        assertEquals(EPassportSkipReason.NFC_SKIPPED, flowAfter(2111).ePassport().pictureMetadata.ePassportSkipReason)
        assertEquals(EPassportSkipReason.NFC_READ_FAILURE, flowAfter(3111).ePassport().pictureMetadata.ePassportSkipReason)
        val read = flowAfter(Activity.RESULT_OK).ePassport()
        assertTrue(read.reviewed && !read.skipped)
    }

    @Test
    fun withoutNfcTheReaderFinishesCancelled() {
        // Without NFC hardware, the activity is expected to finish with RESULT_CANCELED without
        // any click, so its result can be read at once.
        ShadowNfcAdapter.setNfcHardwareExists(false)
        assertEquals(Activity.RESULT_CANCELED, launch().result.resultCode)
    }
}
