/*
 * The screens of one flow step, in the order a step may list them.
 */
package app.flow3

enum class CaptureStep {
    INSTRUCTIONS,
    CAPTURING,
    POST_PROCESSING,
    REVIEWING,
    LIVENESS_CAPTURING,
    EPASSPORT_SCANNING,
}
