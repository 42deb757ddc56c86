/*
 * Header action for a back button, holding its click handler and spoken label.
 */
package app.ui.common

data class BackAction(
    val onClick: () -> Unit,
    val contentDescription: String
) : HeaderAction() {
    override fun toString(): String =
        "Back(onClick=$onClick, contentDescription=$contentDescription)"
}
