/*
 * Hands one capture's setup to the presenter's camera session by passing the picture's type, the
 * CameraX preview, analysis and capture use cases, and the presenter's preview view to
 * startSession.
 */
package app.camera

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.lifecycle.LifecycleOwner
import app.camera.model.Picture
import app.capture.presenter.CapturePicturePresenter

suspend fun startCaptureJob(
    presenter: CapturePicturePresenter,
    lifecycleOwner: LifecycleOwner,
    picture: Picture,
    preview: Preview,
    imageAnalysis: ImageAnalysis,
    imageCapture: ImageCapture
) {
        // The preview view is read from the presenter at call time and passed as it stands, which
        // may be null.
        presenter.session.startSession(
        lifecycleOwner = lifecycleOwner,
        docType = picture.pictureType,
        preview = preview,
        imageAnalysis = imageAnalysis,
        imageCapture = imageCapture,
        view = presenter.previewView
    )
}
