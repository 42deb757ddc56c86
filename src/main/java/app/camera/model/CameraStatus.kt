/*
 * The camera's state on the capture screen: idle, opened, scanning frames, capturing
 * automatically or manually, and done.
 */
package app.camera.model

enum class CameraStatus {
    IDLE,
    OPENED,
    SCANNING,
    AUTO_CAPTURING,
    MANUAL_CAPTURE,
    MANUAL_CAPTURING,
    PROCESSED,
}
