/*
 * What CapturePicturePresenter.decideCapture decides for a frame: a liveness-action still, an
 * auto capture, a vibration only, nothing, or the still after the manual shutter.
 */
package app.camera2

sealed interface CaptureDecision

object ActionCaptureState : CaptureDecision
object AutoCaptureState : CaptureDecision
object IgnoreFrameState : CaptureDecision
object NoCaptureState : CaptureDecision
object RetryCaptureState : CaptureDecision
