/*
 * The phases of an ePassport chip read. stepIndex is the checklist step in progress (-1: none),
 * progress the share of the read done (0 to 1).
 */
package scan.model

enum class EPassportScanProgress(val stepIndex: Int, val progress: Float) {
    WAITING(-1, 0f),
    CONNECTING(0, 0.1f),
    AUTHENTICATING(1, 0.3f),
    READING_DATA(2, 0.5f),
    READING_PHOTO(3, 0.7f),
    VERIFYING(4, 0.9f),
    COMPLETED(5, 1f),
    ERROR(-1, 0f),
}
