/*
 * Checks under Robolectric that analytics events and error reports leave the SDK with the expected
 * contents. Before each test a BackendServer starts, four system properties point the SDK at it,
 * the SDK is initialised for DEV and an access code is verified. After each test the same setup is
 * undone. Amplitude events are polled from the server, while Sentry envelopes are read after a
 * flush; both tests compare what arrives with the id of the shared TransactionInformation.
 */
package analytics

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.analytics.ErrorLogger
import app.camera.model.Transaction
import app.di.config.KoinContext
import backend.BackendServer
import com.amplitude.api.AmplitudeClient
import com.google.gson.JsonObject
import com.syrono.OnBoardId
import com.syrono.model.Environment
import com.syrono.model.IdType
import com.syrono.model.isSuccessful
import com.syrono.model.internal.TransactionInformation
import io.sentry.Sentry
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Events and error reports through the SDK's setup, with Amplitude and Sentry pointed at the
 * backend stand-in by the settings.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticsTrackerTest {

    private lateinit var backend: BackendServer
    /**
     * Every property set in start is listed here so stop can clear it.
     */
    private val settings = listOf(
        "onboardid.backend.dev", "onboardid.amplitude.key", "onboardid.amplitude.url", "onboardid.sentry.dsn"
    )

    @Before
    fun start() = runBlocking<Unit> {
        backend = BackendServer.start(0)
        // The four settings are set before initialize so the SDK is set up against this server:
        // the backend base URL, an Amplitude key and an upload URL under /amplitude/, and the DSN
        // the server gives for Sentry.
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
        System.setProperty("onboardid.amplitude.key", "test-amplitude-key")
        System.setProperty("onboardid.amplitude.url", backend.baseUrl() + "/amplitude/")
        System.setProperty("onboardid.sentry.dsn", backend.sentryDsn())
        OnBoardId.shared.initialize(ApplicationProvider.getApplicationContext<Context>(), Environment.DEV)
        val login = KoinContext.koin.get<app.ui.idcheck.TransactionRepository>().verifyAccessCode("test-api-key", "ACCESS-1234")
        // Both tests need a logged-in transaction; on failure the message shows the ResultInfo
        // with its error type and message.
        assertTrue(login.toString(), login.isSuccessful)
    }

    @After
    fun stop() {
        Sentry.close()
        backend.stop()
        // Clearing the properties keeps them from leaking into later test classes in the same JVM.
        settings.forEach { System.clearProperty(it) }
    }

    /** What Amplitude has uploaded once every named event has arrived (the client is asked to upload). */
    private fun uploadedEvents(vararg names: String): List<JsonObject> {
        val client = KoinContext.koin.get<AmplitudeClient>()
        // Up to 100 rounds with a 100 ms pause, about ten seconds in all, each asking Amplitude to
        // upload before looking at what the server has received.
        repeat(100) {
            client.uploadEvents()
            val events = backend.amplitudeEvents()
            if (names.all { name -> events.any { it.get("event_type").asString == name } }) return events
            Thread.sleep(100)
        }
        // On timeout it returns whatever arrived, so the assertions that follow fail on the
        // missing event.
        return backend.amplitudeEvents()
    }

    private fun List<JsonObject>.propertiesOf(name: String) =
        filter { it.get("event_type").asString == name }.map { it.getAsJsonObject("event_properties") }

    @Test
    fun anIdentificationRunRecordsItsStartAndOneFinish() {
        val tracker = AnalyticsTracker(KoinContext.koin.get())
        val transaction = Transaction("tx-42", null)

        tracker.trackProcessStarted(IdType.DRIVERS_LICENSE, transaction)
        tracker.trackProcessSuccess(IdType.DRIVERS_LICENSE, transaction)

        val identifier = KoinContext.koin.get<TransactionInformation>().id.toString()
        val events = uploadedEvents("Identification process: started", "Identification process: finished")
        // single() also fails if the start was recorded twice.
        val started = events.propertiesOf("Identification process: started").single()
        // drivers_license is IdType.DRIVERS_LICENSE.type, the lowercase enum name.
        assertEquals("drivers_license", started.get("document_type").asString)
        assertEquals("tx-42", started.get("transaction_id").asString)
        assertTrue(started.has("liveness_enabled"))
        assertEquals(identifier, started.get("identifier").asString)
        val finished = events.propertiesOf("Identification process: finished").single()
        assertEquals("successful", finished.get("result").asString)
        assertEquals("tx-42", finished.get("transaction_id").asString)
    }

    @Test
    fun anExceptionReportedThroughErrorLoggerReachesTheStandInWithItsIdentifier() {
        val identifier = KoinContext.koin.get<TransactionInformation>().id.toString()

        KoinContext.koin.get<ErrorLogger>().logError("Upload failed", IllegalStateException("disk gone"))
        // Waits up to 5000 ms for Sentry to send what it has queued before the server is read.
        Sentry.flush(5000)

        // Exactly one envelope may carry the exception message; the identifier check then ties
        // that report to the shared TransactionInformation.
        val envelope = backend.sentryEnvelopes().single { it.contains("disk gone") }
        assertTrue(envelope, envelope.contains(identifier))
        assertTrue(envelope, envelope.contains("Upload failed"))
    }
}
