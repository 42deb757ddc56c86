/*
 * The liveness check used by the flow: Huawei's passive check or the default head-action check.
 */
package app.camera.model

enum class LivenessAlgorithm {
    HUAWEI,
    DEFAULT,
}
