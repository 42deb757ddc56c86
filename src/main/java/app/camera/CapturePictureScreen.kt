/*
 * Runs a Compose camera screen for one picture. It builds a presenter, camera session and capture
 * performer once, plus three CameraX use cases that all target a 4:3 aspect ratio. It hands these
 * use cases to the presenter whenever the picture type changes. Analyzed frames go out to the
 * caller through onFrameCaptured. When the caller feeds back an analysis result while the camera
 * is opened, the presenter is asked to capture a photo. Lifecycle events and leaving composition
 * are forwarded to the presenter. The stateless layout receives a UI state and callbacks, and
 * reports back the preview size and the PreviewView, which is connected to the Preview use case
 * and stored on both the session and the presenter.
 */
package app.camera

import app.analysis.FrameAnalysisResult
import app.analytics.ErrorLogger
import app.camera.model.CameraStatus
import app.camera.model.Picture
import app.camera2.CameraEvent
import app.camera2.CapturePictureCallbacks
import app.camera2.CapturePictureUiState
import app.camera2.CapturePerformer
import app.camera2.CameraSession
import app.camera2.ManualCaptureClicked
import app.camera2.PreviewTouched
import app.camera3.CaptureHelper
import app.camera3.VibratorHolder
import app.camera4.CapturePictureScreenLayout
import app.capture.presenter.CapturePicturePresenter
import android.content.Context
import android.os.Vibrator
import androidx.camera.core.AspectRatio
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.syrono.model.IdType
import java.io.File
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * currentStep and totalSteps are only passed through to the layout; both default to 1.
 */
@Composable
internal fun CapturePictureScreen(
    modifier: Modifier = Modifier,
    idType: IdType,
    picture: Picture,
    frameAnalysisResult: FrameAnalysisResult?,
    cameraStatus: CameraStatus,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onFrameCaptured: (imageProxy: ImageProxy) -> Unit,
    onActionCaptured: (File?) -> Unit,
    startManualCapturing: () -> Unit,
    onPictureCaptured: (File?) -> Unit,
    onCancel: () -> Unit,
    errorLogger: ErrorLogger
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val scope = rememberCoroutineScope()
    
    val presenter: CapturePicturePresenter = remember {
        // The whole graph is built inside remember, so recomposition reuses one presenter, and the
        // same CameraSession instance is shared by the performer and the presenter.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        val cameraSession = CameraSession(context, errorLogger)
        val capturePerformer = CapturePerformer(context, errorLogger, cameraSession)
        CapturePicturePresenter(cameraSession, capturePerformer, VibratorHolder(vibrator), errorLogger)
    }
    
    // These holders let the long-lived analyzer, effects and callbacks call the newest lambdas
    // passed in, without rebuilding the use cases when the caller passes new ones.
    val currentOnFrameCaptured = rememberUpdatedState(onFrameCaptured)
    val currentOnActionCaptured = rememberUpdatedState(onActionCaptured)
    val currentOnPictureCaptured = rememberUpdatedState(onPictureCaptured)
    val currentStartManualCapturing = rememberUpdatedState(startManualCapturing)
    val currentOnCancel = rememberUpdatedState(onCancel)
    
    // Stays IntSize.Zero until the layout reports a size; each change rebuilds uiState below.
    var previewViewSize by remember { mutableStateOf(IntSize.Zero) }
    
    // Pre-create use cases
    val preview: Preview = remember {
        Preview.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .build()
    }

    val imageAnalyzer = remember {
        ImageAnalysis.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            .build()
            .apply {
                // KEEP_ONLY_LATEST drops frames while the analyzer is busy. The ImageProxy is
                // handed to the caller unclosed, so CameraX delivers no further frames until the
                // caller closes it.
                setAnalyzer(CaptureHelper.analysisExecutor.value) { imageProxy ->
                    currentOnFrameCaptured.value(imageProxy)
                }
            }
    }

    val imageCapture: ImageCapture = remember {
        ImageCapture.Builder()
            .setTargetAspectRatio(AspectRatio.RATIO_4_3)
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            .build()
    }

    // Start capture job when picture type changes
    LaunchedEffect(picture.pictureType) {
        // Keyed only on pictureType, so changes to other Picture fields do not restart the job;
        // the job keeps the picture value it was launched with.
        startCaptureJob(
            presenter = presenter,
            lifecycleOwner = lifecycleOwner,
            picture = picture,
            preview = preview,
            imageAnalysis = imageAnalyzer,
            imageCapture = imageCapture,
        )
    }

    // Keyed on lifecycleOwner: if the owner changes, onDispose unregisters the old observer and
    // the effect registers a fresh one.
    DisposableEffect(lifecycleOwner) {
        // Forwards lifecycle changes of the screen to the presenter
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    // addObserver replays events up to the owner's current state, so registering
                    // while already resumed sends AppRestored at once.
                    presenter.handleEvent(CameraEvent.AppRestored)
                }

                Lifecycle.Event.ON_PAUSE -> {
                    // Pausing only pauses the session; the capture job keeps running until
                    // ON_DESTROY or disposal.
                    presenter.pauseCameraSession()
                }
                Lifecycle.Event.ON_STOP -> {
                    presenter.handleEvent(CameraEvent.AppBackground)
                }

                Lifecycle.Event.ON_DESTROY -> {
                    presenter.stopCaptureJob()
                    scope.launch {
                        presenter.session.stopSession()
                    }
                }

                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Runs when the screen leaves composition or the owner changes. It repeats the ON_DESTROY
        // teardown and also sends ScreenOff. The screen's own scope is cancelled with it, so the
        // stop is detached from it (NonCancellable) but stays on the composition's dispatcher,
        // where it runs before the start of a screen that enters in the same change.
        onDispose {
            presenter.stopCaptureJob()
            presenter.handleEvent(CameraEvent.ScreenOff)
            scope.launch(NonCancellable) {
                presenter.session.stopSession()
            }
            lifecycleOwner.lifecycle.removeObserver(lifecycleObserver)
        }
    }

    // Restarts whenever the status, the analysis result or the processed flag changes, and any
    // coroutine from the previous run is cancelled. Once the camera is started (any status but
    // IDLE) the presenter decides: AUTO_CAPTURING, a pending manual click or a liveness verdict
    // captures, anything else does nothing.
    LaunchedEffect(cameraStatus, frameAnalysisResult?.analysisResult, picture.isProcessed) {
        if (cameraStatus != CameraStatus.IDLE) {
            // Both callbacks read their holder when the file arrives, so they reach the newest
            // callback.
            CapturePhotoLambda(
                presenter, cameraStatus, frameAnalysisResult, picture, imageCapture, context,
                currentOnActionCaptured, currentOnPictureCaptured
            )()
        }
    }

    // Construct UI state
    val uiState = remember(idType, picture, frameAnalysisResult, cameraStatus, previewViewSize) {
        // Rebuilt only when one of its five keys changes, which keeps the same state object across
        // unrelated recompositions.
        CapturePictureUiState(
            idType = idType,
            picture = picture,
            frameAnalysisResult = frameAnalysisResult,
            cameraStatus = cameraStatus,
            previewSize = previewViewSize
        )
    }

    // Construct callbacks
    val callbacks = CapturePictureCallbacks(
        onCancel = { currentOnCancel.value() },
        onManualCaptureClick = { 
            currentStartManualCapturing.value()
            presenter.handleEvent(ManualCaptureClicked.INSTANCE)
        },
        onPreviewTapped = { x, y ->
            presenter.handleEvent(PreviewTouched(x, y))
        }
    )

    // Delegate to stateless composable
    CapturePictureScreenLayout(
        modifier = modifier,
        uiState = uiState,
        callbacks = callbacks,
        currentStep = currentStep,
        totalSteps = totalSteps,
        onPreviewSizeChanged = { size ->
            previewViewSize = IntSize(size.width, size.height)
        },
        onPreviewViewCreated = { previewView ->
            preview.setSurfaceProvider(previewView?.surfaceProvider)
            presenter.session.previewView = previewView
            presenter.previewView = previewView
        }
    )
}
