/*
 * Describes one row of an instruction list: a header with an optional body, number, icon source
 * and warning flag.
 */
package app.torlavo

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector

data class InstructionStep(
    val header: String,
    val body: String? = null,
    val number: Int? = null,
    @param:DrawableRes val iconRes: Int? = null,
    val icon: ImageVector? = null,
    val iconUrl: String? = null,
    val isWarning: Boolean = false
)
