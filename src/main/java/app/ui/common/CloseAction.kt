/*
 * Header action for a close button, holding its click handler and spoken label.
 */
package app.ui.common

data class CloseAction(
    val onClick: () -> Unit,
    val contentDescription: String
) : HeaderAction() {
    override fun toString(): String =
        "Close(onClick=$onClick, contentDescription=$contentDescription)"
}
