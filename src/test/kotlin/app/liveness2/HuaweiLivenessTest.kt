/*
 * Drives LivenessDetectionStarter with a picture supplied through the "onboardid.liveness.picture"
 * system property, and records which callback fires. The possible outcomes are the capture
 * callback (a URI plus metadata), cancel, or time-out. start writes the bitmap to a temporary PNG,
 * points the property at it, builds a fresh activity and starts detection. It then pumps the main
 * looper until an outcome arrives or ten seconds pass. The property is cleared after every test.
 */
package app.liveness2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import app.analytics.ErrorLogger
import app.camera.model.PictureMetadata
import app.liveness.cameraPicture
import app.liveness.gracePortrait
import com.syrono.model.internal.TransactionInformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HuaweiLivenessTest {
    /**
     * Names of cancel and time-out callbacks, accumulated across every start call in one test.
     */
    private val outcomes = mutableListOf<String>()
    /**
     * Set by the capture callback and reset to null before each start, so the wait loop only sees
     * the new run's result.
     */
    private var captured: Pair<Uri?, PictureMetadata>? = null

    @After
    fun clearPicture() {
        System.clearProperty("onboardid.liveness.picture")
    }

    @Test
    fun aFaceIsLiveNoFaceTimesOutAndLeavingCancels() {
        start(gracePortrait())
        val (uri, metadata) = captured!!
        // A live face yields isLive true and a liveness score of exactly 1f.
        assertEquals(listOf(true, 1f), listOf(metadata.isLive, metadata.livenessScore))
        // The saved picture decodes to a bitmap as wide as the input portrait.
        assertEquals(gracePortrait().width, File(uri!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }.width)

        // The assertion below expects this run to end in time-out, and the next one, which
        // finishes the activity, to end in cancel.
        start(cameraPicture())
        start(gracePortrait(), leave = true)
        assertEquals(listOf("time-out", "cancel"), outcomes)
    }

    /** Starts the liveness capture on the picture, as DisplayLivenessHuaweiScreen does, and waits for its outcome. */
    private fun start(picture: Bitmap, leave: Boolean = false) {
        // PNG is lossless, so the quality argument of 100 has no effect on the pixels.
        val file = File.createTempFile("liveness", ".png").apply { outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        System.setProperty("onboardid.liveness.picture", file.path)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        captured = null
        // The outcome count before this run; the loop stops once a new entry is appended.
        val before = outcomes.size
        LivenessDetectionStarter(activity, CoroutineScope(Dispatchers.Main), { uri, metadata -> captured = uri to metadata },
            ErrorLogger(TransactionInformation()), { outcomes += "cancel" }, { outcomes += "time-out" }).start()
        // Finishing the activity right after start is what produces the cancel outcome.
        if (leave) activity.finish()
        // If nothing arrives before the deadline, start returns anyway. A later captured!! then
        // fails, or the outcomes list comes up short.
        val deadline = System.currentTimeMillis() + 10_000
        while (captured == null && outcomes.size == before && System.currentTimeMillis() < deadline) {
            // Idling runs callbacks posted to the main thread; the short sleep lets background
            // work progress between rounds.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }
}
