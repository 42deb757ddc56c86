/*
 * Binds CameraX preview, analysis and capture use cases to a lifecycle, choosing the camera from
 * the document type, and then exposes tap-free centre autofocus. startSession obtains the camera
 * provider, unbinds earlier use cases, picks an HDR selector when available, binds, and records
 * the resulting CameraControl. stopSession unbinds everything and clears that state. request needs
 * both previewView (set by the caller) and a bound cameraControl before it can start focusing.
 */
package app.camera2

import android.content.Context
import android.util.Rational
import android.view.Surface
import androidx.camera.core.CameraControl
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.FocusMeteringResult
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
import androidx.camera.extensions.ExtensionMode
import androidx.camera.extensions.ExtensionsManager
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.analytics.ErrorLogger
import com.google.common.util.concurrent.ListenableFuture
import com.syrono.model.PictureType
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class CameraSession(
    private val context: Context,
    private val errorLogger: ErrorLogger
) {
    /**
     * Set only after a successful bind and cleared on failure or stop, so request returns null
     * whenever no camera is bound.
     */
    var cameraControl: CameraControl? = null
    /**
     * startSession reads its own view argument only for rotation and never assigns this field, so
     * callers must set it themselves.
     */
    var previewView: PreviewView? = null
    var sessionActive = false
    
    suspend fun startSession(
        lifecycleOwner: LifecycleOwner,
        docType: PictureType,
        preview: Preview,
        imageAnalysis: ImageAnalysis,
        imageCapture: ImageCapture,
        view: PreviewView?
    ) {
        try {
            with(context) {
                val cameraProvider = getCameraProvider()
                // Clears any earlier binding before rebinding; an unbind failure is ignored so the
                // new bind still runs.
                runCatching { cameraProvider.unbindAll() }

                // SELFIE and LIVENESS use the front camera; every other type uses the back camera.
                val cameraSelector = when (docType) {
                    PictureType.SELFIE, PictureType.LIVENESS -> CameraSelector.DEFAULT_FRONT_CAMERA
                    else -> CameraSelector.DEFAULT_BACK_CAMERA
                }

                // get() blocks the calling thread until the extensions manager is ready.
                val extensionsManager = ExtensionsManager.getInstanceAsync(
                    this, cameraProvider
                ).get()

                // Uses the HDR-enabled selector when the device supports it, otherwise the plain
                // one.
                val hdrSelector = if (extensionsManager.isExtensionAvailable(
                        cameraSelector, ExtensionMode.HDR
                    )
                ) extensionsManager.getExtensionEnabledCameraSelector(
                    cameraSelector, ExtensionMode.HDR
                ) else cameraSelector

                // Falls back to ROTATION_0 when the view is null or not attached to a display.
                val rotation = view?.display?.rotation ?: Surface.ROTATION_0
                val useCaseGroup = if (docType == PictureType.SELFIE || docType == PictureType.LIVENESS) {
                    UseCaseGroup.Builder()
                        .addUseCase(preview)
                        .addUseCase(imageAnalysis)
                        .addUseCase(imageCapture)
                        .build()
                } else {
                    // Back-camera types share a 4:3 FILL_CENTER viewport, so preview, analysis and
                    // capture all see the same crop.
                    val maxViewPort = ViewPort.Builder(
                        Rational(4, 3), rotation
                    ).setScaleType(ViewPort.FILL_CENTER).build()

                    UseCaseGroup.Builder()
                        .setViewPort(maxViewPort)
                        .addUseCase(preview)
                        .addUseCase(imageAnalysis)
                        .addUseCase(imageCapture)
                        .build()
                }

                val camera = cameraProvider.bindToLifecycle(
                    lifecycleOwner, hdrSelector, useCaseGroup
                )
                cameraControl = camera.cameraControl
                sessionActive = true
            }
        } catch (e: Exception) {
            // Exceptions are reported and not rethrown, so callers learn of the failure only
            // through sessionActive being false.
            errorLogger.reportException("CameraSession", e)
            sessionActive = false
            cameraControl = null
        }
    }

    suspend fun stopSession() {
        runCatching {
            val cameraProvider = context.getCameraProvider()
            cameraProvider.unbindAll()
        }
        // State is cleared even if getting the provider or unbinding fails.
        sessionActive = false
        cameraControl = null
    }

    fun request(pointSize: Float): ListenableFuture<FocusMeteringResult>? = runCatching {
        val view = previewView ?: return null
        val control = cameraControl ?: return null

        // Meters at the view's pivot, with a point of pointSize. The focus action auto-cancels after
        // 2 seconds.
        val autoFocus = FocusMeteringAction.Builder(
            view.meteringPointFactory.createPoint(view.pivotX, view.pivotY, pointSize),
            FocusMeteringAction.FLAG_AF
        ).setAutoCancelDuration(2, TimeUnit.SECONDS).build()

        control.startFocusAndMetering(autoFocus)
    }.getOrNull()

    // Suspends until the camera provider future completes; cancelling the coroutine cancels the future.
    private suspend fun Context.getCameraProvider(): ProcessCameraProvider =
        suspendCancellableCoroutine { continuation ->
            val future = ProcessCameraProvider.getInstance(this)
            // The listener runs on the main executor once the future completes, and get() then
            // returns without blocking.
            future.addListener({
                try {
                    continuation.resume(future.get())
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }, ContextCompat.getMainExecutor(this))
            continuation.invokeOnCancellation { future.cancel(true) }
        }
}
