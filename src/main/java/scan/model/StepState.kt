/*
 * The state of one step in the ePassport scanning checklist.
 */
package scan.model

enum class StepState {
    PENDING,
    IN_PROGRESS,
    COMPLETED,
    ERROR,
}
