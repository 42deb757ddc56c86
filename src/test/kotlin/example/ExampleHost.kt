/*
 * The example host (the README's start): what a host app does with the SDK, run under Robolectric.
 * It starts the backend stand-in on this machine, initialises the SDK for DEV against it, logs in
 * with an access code, launches the identification flow for a US driver's licence and prints the
 * result that the activity returns. The user here only leaves the first screen with its back
 * button; a screenshot of that screen is saved to target/example/instructions.png.
 */
package example

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import com.syrono.OnBoardId
import com.syrono.model.Environment
import com.syrono.model.IdType
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExampleHost {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun run() {
        val backend = BackendServer.start(0)
        System.setProperty("onboardid.backend.dev", backend.baseUrl())
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)

        OnBoardId.shared.initialize(app, Environment.DEV)
        OnBoardId.configureWithToken("test-api-key")
        println("login: " + runBlocking { OnBoardId.verifyAccessCode("ACCESS-1234") })
        val usa = OnBoardId.getCountries().first { it.alpha2 == "US" }

        val scenario = ActivityScenario.launchActivityForResult<Activity>(
            OnBoardId.getIdentificationIntent(IdType.DRIVERS_LICENSE, usa)
        )
        compose.waitForIdle()
        File("target/example").mkdirs()
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            File("target/example/instructions.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        compose.onNodeWithContentDescription("InstructionsScreen back button").performClick()
        compose.waitForIdle()

        val result = scenario.result
        println("result: code ${result.resultCode}, extras ${result.resultData?.extras?.keySet()?.associateWith { result.resultData.extras!!.get(it) }}")
        assertEquals(Activity.RESULT_CANCELED, result.resultCode)
        backend.stop()
    }
}
