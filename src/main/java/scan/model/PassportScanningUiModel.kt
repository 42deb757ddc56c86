/*
 * What the ePassport scanning screen shows: progress, status texts, the checklist, and whether the
 * read completed or failed.
 */
package scan.model

data class PassportScanningUiModel(
    val progress: Float,
    val statusTitle: String,
    val statusSubtitle: String,
    val steps: List<ScanStep>,
    val isCompleted: Boolean = false,
    val isError: Boolean = false,
)
