/*
 * One row of the ePassport scanning checklist: its label and state.
 */
package scan.model

data class ScanStep(
    val label: String,
    val state: StepState,
)
