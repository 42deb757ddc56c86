/*
 * The document side shown on the V2 capture and instructions screens.
 */
package app.capture.validation

enum class CaptureStep {
    GOV_FRONT,
    GOV_BACK,
    DL_FRONT,
    DL_BACK,
    PASSPORT_FRONT,
    PASSPORT_EPASSPORT,
    SELFIE,
    LIVENESS,
}
