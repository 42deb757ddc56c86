/*
 * Bundles the capture screen's cancel, manual-capture and preview-tap handlers; the tap handler
 * takes two Float coordinates.
 */
package app.camera2

data class CapturePictureCallbacks(
    val onCancel: () -> Unit,
    val onManualCaptureClick: () -> Unit,
    val onPreviewTapped: (Float, Float) -> Unit,
)
