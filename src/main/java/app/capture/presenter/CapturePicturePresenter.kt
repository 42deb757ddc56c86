/*
 * Turns user events and per-frame analysis results into capture actions. handleEvent gives haptic
 * feedback and either arms a manual capture or starts tap-to-focus. decideCapture reads and
 * updates the shared CaptureUiState to pick one decision, then carries it out through
 * CapturePerformer with vibration and error reporting. Manual capture depends on this order: the
 * click only sets a flag, and the next decideCapture call performs the capture.
 */
package app.capture.presenter

import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.view.PreviewView
import app.analysis.LivenessAction
import app.analytics.ErrorLogger
import app.camera.model.CameraStatus
import app.camera2.ActionCaptureState
import app.camera2.AutoCaptureState
import app.camera2.CameraEvent
import app.camera2.CameraSession
import app.camera2.CapturePerformer
import app.camera2.CaptureUiState
import app.camera2.IdleEvent
import app.camera2.IgnoreFrameState
import app.camera2.ManualCaptureClicked
import app.camera2.NoCaptureState
import app.camera2.PreviewTouched
import app.camera2.RetryCaptureState
import app.camera3.VibratorHolder
import app.camera3.VibratorUtils
import com.syrono.model.PictureType
import java.io.File
import java.util.concurrent.Executor

class CapturePicturePresenter(
    val session: CameraSession,
    val performer: CapturePerformer,
    val feedback: VibratorHolder,
    private val errorLogger: ErrorLogger
) {
    /**
     * Assigned from outside the class. startCaptureJob hands it to the session, while touch focus
     * reads the session's own previewView instead.
     */
    var previewView: PreviewView? = null

    fun handleEvent(event: CameraEvent) {
        when (event) {
            // A manual click does not capture here; it sets isManualCapturePending, and the next
            // decideCapture call turns that into a retry capture ahead of any liveness result.
            ManualCaptureClicked.INSTANCE -> {
                VibratorUtils.vibrate(feedback.vibrator, 100L)

                state.apply {
                    isManualCapturePending = true
                }

            }
            IdleEvent -> {
            }
            is PreviewTouched -> {
                // The vibration happens even when focusing is skipped below because the session
                // has no preview view or camera control yet.
                VibratorUtils.vibrate(feedback.vibrator, 50L)

                val previewView = session.previewView ?: return
                val cameraControl = session.cameraControl ?: return

                // The factory maps view coordinates to sensor coordinates, so a tap at (touchX,
                // touchY) in the preview becomes the focus and metering point.
                val factory = previewView.meteringPointFactory
                val point = factory.createPoint(event.touchX, event.touchY)
                val action = FocusMeteringAction.Builder(point).build()
                cameraControl.startFocusAndMetering(action)

            }
        }
    }

    // Keeps the capture decision state between frames
    val state = CaptureUiState()

    /** The screen is paused: a capture that was armed (manual click, auto latch) is dropped. */
    fun pauseCameraSession() {
        state.isManualCapturePending = false
        state.isCapturing = false
    }

    /** The screen leaves: as a pause; the caller stops the session itself. */
    fun stopCaptureJob() = pauseCameraSession()

    /**
     * Make a capture decision based on current state and act accordingly.
     */
    fun decideCapture(
        cameraStatus: CameraStatus,
        result: LivenessAction?,
        livenessActionIndex: Int,
        imageCapture: ImageCapture,
        executorService: Executor,
        pictureType: PictureType,
        onActionCaptured: (File) -> Unit,
        onPictureCaptured: (File) -> Unit,
    ) {
        // With no active session nothing is decided, so flags such as a pending manual capture
        // stay set until a frame arrives while the session is active.
        if (!session.sessionActive) return

        // Branch order sets the priority: a pending manual capture wins over liveness results, and
        // liveness results win over auto capture.
        val decision = when {
            state.isManualCapturePending -> {
                // The flag is cleared at once so that one click yields exactly one retry capture.
                state.isManualCapturePending = false
                RetryCaptureState
            }
            result == LivenessAction.LIVENESS_ACTION_INVALID || result == LivenessAction.LIVENESS_ACTION_VALID -> {
                // An index of 0 marks the flash picture. selectedIndex remembers the last index
                // seen, so repeated frames with the same index do nothing.
                val isFlashSelectedPicture = livenessActionIndex == 0
                val isIndexDifferentFromLast = state.selectedIndex != livenessActionIndex

                // For example, indexes 0, 0, 2, 2 on successive liveness frames give ActionCapture,
                // then NoCapture (torch already on, same index), then IgnoreFrame (index changed),
                // then NoCapture.
                if (isFlashSelectedPicture && !state.isTorchOn) {
                    // Start action capture
                    state.isTorchOn = true
                    state.selectedIndex = livenessActionIndex
                    ActionCaptureState
                } else if (isIndexDifferentFromLast) {
                    state.selectedIndex = livenessActionIndex
                    IgnoreFrameState
                } else {
                    NoCaptureState
                }
            }
            else -> {
                // Not a liveness action: reset the action state and handle auto capture
                state.isTorchOn = false
                state.selectedIndex = null
                when (cameraStatus) {
                    CameraStatus.AUTO_CAPTURING -> {
                        // isCapturing latches, so AUTO_CAPTURING held across many frames captures
                        // only once. It re-arms only after a non-liveness frame with another
                        // status.
                        if (!state.isCapturing) {
                            state.isCapturing = true
                            AutoCaptureState
                        } else NoCaptureState
                    }
                    else -> {
                        state.isCapturing = false
                        NoCaptureState
                    }
                }
            }
        }

        // Every capture path sends failures to the error logger, and the success callbacks receive
        // the saved file.
        when (decision) {
            // Flash-booth mode makes the performer skip focusing, so the 1.0 point size is not
            // passed on. One vibration runs before onActionCaptured.
            ActionCaptureState -> {
                // Perform action capture
                performer.capture(
                    imageCapture = imageCapture,
                    executor = executorService,
                    pictureType = pictureType,
                    meteringPointSize = 1.0f,
                    onSuccess = { file ->
                        VibratorUtils.vibrate(feedback.vibrator, 150L)
                        onActionCaptured(file)
                    },
                    onError = { ex ->
                        errorLogger.reportException("CapturePicturePresenter", ex)
                    },
                    isFlashBooth = true,
                )
            }
            IgnoreFrameState -> {
                // Ignore the frame, only give haptic feedback
                VibratorUtils.vibrate(feedback.vibrator, 150L)
            }
            // Auto capture vibrates before focusing and again after onPictureCaptured, and it
            // waits for focus started with a 0.75 point size.
            AutoCaptureState -> {
                VibratorUtils.vibrate(feedback.vibrator, 100L)
                performer.capture(
                    imageCapture = imageCapture,
                    executor = executorService,
                    pictureType = pictureType,
                    meteringPointSize = 0.75f,
                    onSuccess = { file ->
                        onPictureCaptured(file)
                        VibratorUtils.vibrate(feedback.vibrator, 300L)
                    },
                    onError = { ex ->
                        errorLogger.reportException("CapturePicturePresenter", ex)
                    },
                    isFlashBooth = false,
                )

            }
            // This is the same capture as auto but without the vibration before it, since the
            // click already vibrated in handleEvent.
            RetryCaptureState -> {
                performer.capture(
                    imageCapture = imageCapture,
                    executor = executorService,
                    pictureType = pictureType,
                    meteringPointSize = 0.75f,
                    onSuccess = { file ->
                        onPictureCaptured(file)
                        VibratorUtils.vibrate(feedback.vibrator, 300L)
                    },
                    onError = { ex ->
                        errorLogger.reportException("CapturePicturePresenter", ex)
                    },
                    isFlashBooth = false,
                )

            }
            // No capture specified
            NoCaptureState -> Unit
        }
    }
}
