/*
 * The head actions of the active liveness check; key names the action in the attempt maps.
 */
package app.camera.model

enum class LivenessAction(val key: String) {
    CENTER_FACE("center_face"),
    TURN_LEFT_FACE("turn_left_face"),
    TURN_RIGHT_FACE("turn_right_face"),
}
