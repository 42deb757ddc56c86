/*
 * The way the user is asked to turn the head during the liveness check.
 */
package app.camera.ui

enum class LivenessDirection {
    LEFT,
    RIGHT,
    CENTER,
}
