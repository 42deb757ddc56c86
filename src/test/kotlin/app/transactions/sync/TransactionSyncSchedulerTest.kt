/*
 * Each test starts a BackendServer on a free port and gives the connectivity shadow a validated
 * network. It initialises WorkManager with the test clock and scheduler, initialises the SDK and
 * logs in, then enqueues work and polls its WorkInfo until it finishes. The tests check three
 * cases: an upload writes the backend's URL into the local document record; a submission with a
 * stale token ends with a new token and a "Done" notification; and an upload request built without
 * a document id fails and posts "Error". After each test the WorkManager delegate is cleared and
 * the server stopped.
 */
package app.transactions.sync

import android.app.NotificationManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.Log
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Clock
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.RunnableScheduler
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.workDataOf
import app.data.tasks.TransactionRepository
import app.di.config.KoinContext
import app.flow2.StepMarker
import app.identity.DocumentWithLiveness
import app.identity.toDocumentRecord
import backend.BackendServer
import com.syrono.OnBoardId
import com.syrono.data.transactions.background.workers.UploadDocumentWorker
import com.syrono.data.transactions.model.IdentityDocument
import com.syrono.model.Environment
import com.syrono.model.isSuccessful
import java.io.File
import java.net.URL
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * The workers as TransactionSyncScheduler enqueues them, run by WorkManager itself (work-testing is
 * not served here) against the backend stand-in. A retry's back-off passes at once: the scheduler
 * below moves WorkManager's clock by the delay; longer delays (WorkManager's 90-minute time limit
 * on running work) never fire.
 */
@RunWith(RobolectricTestRunner::class)
class TransactionSyncSchedulerTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * A new server for each test, started in logIn.
     */
    private lateinit var backend: BackendServer
    // WorkManager keeps its first instance for the whole run (setDelegate only hides it), so its
    // clock and scheduler live as long as the test class.
    companion object {
        /**
         * One thread, so delayed runnables run one at a time in the order they are handed over.
         */
        private val timer = Executors.newSingleThreadExecutor()
        /**
         * Volatile because the timer thread advances it while WorkManager's threads read it
         * through the clock.
         */
        @Volatile private var now = System.currentTimeMillis()

        private val clock = Clock { now }
        private val runnableScheduler = object : RunnableScheduler {
            override fun scheduleWithDelay(delayInMillis: Long, runnable: Runnable) {
                // A 30 000 ms back-off, for example, moves now forward by 30 000 and runs the
                // runnable at once on the timer thread. A delay above 60 000 is dropped and never
                // runs.
                if (delayInMillis <= 60_000) timer.execute { now += delayInMillis; runnable.run() }
            }

            // Cancelling does nothing, so a runnable already passed to the timer still runs.
            override fun cancel(runnable: Runnable) {}
        }
    }

    /**
     * Resolved from Koin on each access, because Koin exists only after OnBoardId is initialised
     * in logIn. The same binding is cast to TransactionRepository.
     */
    private val local get() = KoinContext.koin.get<StepMarker>() as TransactionRepository
    private val scheduler get() = KoinContext.koin.get<TransactionSyncScheduler>()

    @Before
    fun logIn() = runBlocking<Unit> {
        // Port 0 lets the system choose a free port. Its URL is published under the property
        // before the SDK is initialised with Environment.DEV.
        backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
        // Sends Android log output, including WorkManager's debug logging, to standard output.
        ShadowLog.stream = System.out
        // A connected, validated network (what the scheduler's constraint waits for).
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // The capabilities are attached to the current active network.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        // WorkManager must be initialised with this configuration before anything calls
        // WorkManager.getInstance, or the default configuration would apply.
        WorkManager.initialize(
            context,
            Configuration.Builder().setClock(clock).setRunnableScheduler(runnableScheduler)
                .setMinimumLoggingLevel(Log.DEBUG).build()
        )
        OnBoardId.shared.initialize(context, Environment.DEV)
        val login = KoinContext.koin.get<app.ui.idcheck.TransactionRepository>().verifyAccessCode("test-api-key", "ACCESS-1234")
        assertTrue(login.toString(), login.isSuccessful)
    }

    @After
    fun stop() {
        // Clears the delegate so the next test's WorkManager.initialize does not meet an
        // already-initialised instance.
        WorkManagerImpl.setDelegate(null)
        backend.stop()
        System.clearProperty("onboardid.backend.dev")
    }

    /**
     * Polls up to 400 times with 50 ms sleeps, about 20 seconds plus looper work, and idles the
     * main looper each round. It returns the first finished WorkInfo and otherwise throws with the
     * last state seen.
     */
    private fun awaitFinished(id: UUID): WorkInfo {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            val info = WorkManager.getInstance(context).getWorkInfoById(id).get()
            if (info != null && info.state.isFinished) return info
            Thread.sleep(50)
        }
        throw AssertionError("work $id did not finish: " + WorkManager.getInstance(context).getWorkInfoById(id).get())
    }

    /**
     * Titles of every notification posted so far, read from the "android.title" extra.
     */
    private fun notificationTitles() =
        shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications
            .map { it.extras.getCharSequence("android.title").toString() }

    @Test
    fun anEnqueuedUploadStoresTheReturnedUrlOnTheDocument() {
        // Four known bytes, compared byte for byte with what the backend serves back.
        val picture = File(context.cacheDir, "front.jpg").apply { writeBytes(byteArrayOf(1, 2, 3, 4)) }
        val documentId = UUID.randomUUID().toString()
        // The identity of the transaction logged in during logIn, which the document record is
        // attached to.
        val identityId = local.fetchTransactionDetails().identity.id
        // The document as an upload that failed for want of network leaves it: no URL yet.
        val document = IdentityDocument(localPath = picture.path, documentType = "front", idType = "drivers_license")
        runBlocking {
            local.database.identityDao()
                .insertDocumentWithLiveness(DocumentWithLiveness(document.toDocumentRecord(documentId, identityId), null))
        }

        // Returns the id of the enqueued work, which awaitFinished polls.
        val work = scheduler.enqueueUpload(picture.path, documentId, "front", "drivers_license")

        assertEquals(WorkInfo.State.SUCCEEDED, awaitFinished(work).state)
        val url = runBlocking { local.fetchDocument(documentId) }.documentUrl!!
        // The URL points into the backend's temp-document path, and downloading it returns exactly
        // the uploaded bytes.
        assertTrue(url, url.startsWith(backend.baseUrl() + "/temp-document/"))
        assertArrayEquals(picture.readBytes(), URL(url).readBytes())
    }

    @Test
    fun aSubmissionWithAnExpiredTokenRefreshesItAndSucceeds() {
        val info = local.currentSession.get()!!.transactionInfo
        // The stored access token is replaced before any work runs.
        runBlocking { local.updateTransactionInfo(info.copy(accessToken = "expired-token")) }
        local.clearCurrent()

        val work = awaitFinished(scheduler.enqueueSubmission())

        assertEquals(WorkInfo.State.SUCCEEDED, work.state)
        // Cleared again before the token is read back, after the worker has finished.
        local.clearCurrent()
        assertNotEquals("expired-token", local.getAccessToken())
        assertTrue(notificationTitles().contains("Done"))
    }

    @Test
    fun aMissingInputKeyFailsTheWorkAndPostsTheErrorNotification() {
        // The request is built by hand rather than through the scheduler. It carries an image
        // path, a picture type and an id type, but no document id, which enqueueUpload does take.
        val request = OneTimeWorkRequest.Builder(UploadDocumentWorker::class.java)
            .setInputData(workDataOf("IMAGE_URI_KEY" to "/tmp/front.jpg", "PICTURE_TYPE_KEY" to "front", "ID_TYPE_KEY" to "passport"))
            .build()
        WorkManager.getInstance(context).enqueue(request)

        assertEquals(WorkInfo.State.FAILED, awaitFinished(request.id).state)
        assertTrue(notificationTitles().contains("Error"))
    }
}
