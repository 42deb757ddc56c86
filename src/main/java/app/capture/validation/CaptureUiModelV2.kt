/*
 * Data class pairing a title and a subtitle string, compared and copied by value.
 */
package app.capture.validation

data class CaptureUiModelV2(
    val title: String,
    val subtitle: String,
)
