/*
 * The identification flow's current screen or phase, as the view model sets it and the UI waits
 * for it.
 */
package app.camera.model

enum class IdentificationStatus {
    DISPLAYING_INSTRUCTIONS,
    CAPTURING_PICTURE,
    VALIDATING_LIVENESS,
    SCANNING_EPASSPORT,
    POST_PROCESSING_PICTURE,
    REVIEWING_PICTURE,
    UPLOADING_PICTURES,
    DONE,
    CANCELLED,
    READ_EPASSPORT,
}
