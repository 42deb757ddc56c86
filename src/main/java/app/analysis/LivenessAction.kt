/*
 * The verdict on one analysed frame: nothing found, too small, valid, a liveness action judged,
 * liveness finished, time out (manual capture) or successful (auto capture).
 */
package app.analysis

enum class LivenessAction {
    NOT_FOUND,
    TOO_SMALL,
    FRAME_VALID,
    LIVENESS_ACTION_VALID,
    LIVENESS_ACTION_INVALID,
    LIVENESS_FINISHED,
    TIME_OUT,
    SUCCESSFUL,
}
