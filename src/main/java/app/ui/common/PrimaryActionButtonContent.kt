/*
 * The label row of PrimaryActionButton.
 */
package app.ui.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Returns a RowScope content block that shows only the text, for PrimaryActionButton to pass as
 * the Button's content.
 */
internal fun PrimaryActionButtonContent(text: String): @Composable RowScope.() -> Unit = { Text(text = text) }
