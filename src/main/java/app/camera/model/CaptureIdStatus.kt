/*
 * The steps of the single-picture capture, in screen order: liveness, capture, review, done,
 * cancelled.
 */
package app.camera.model

enum class CaptureIdStatus {
    CAPTURE_LIVENESS,
    CAPTURE_ID,
    REVIEW,
    DONE,
    CANCEL,
}
