/*
 * What happens to the capture screen, for CapturePicturePresenter.handleEvent: the app comes back,
 * goes to the background, the screen leaves, nothing; the manual shutter and a tap on the preview
 * are ManualCaptureClicked and PreviewTouched.
 */
package app.camera2

interface CameraEvent {
    object AppRestored : CameraEvent
    object AppBackground : CameraEvent
    object ScreenOff : CameraEvent
}

object IdleEvent : CameraEvent
