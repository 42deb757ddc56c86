/*
 * The parameters of the preprocessing rules.
 */
package app.rules

enum class ParameterKey {
    THRESHOLD,
    KERNEL_SIZE_WIDTH,
    KERNEL_SIZE_HEIGHT,
    SIGMA,
}
