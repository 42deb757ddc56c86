/*
 * Supplies onboarding colors from two palettes and picks one on each call by comparing
 * ThemeState.uiVersion with V2. Most palette entries are Compose state holders. A composable that
 * reads one through a getter therefore recomposes when that holder's value is replaced. Several
 * dark-branch results are fixed colors that cannot be changed at runtime. The getters are marked
 * Composable, so they can only be called from composition.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.syrono.model.UiVersion

object OnBoardIdColors {
val darkBackground = mutableStateOf(Color.Black)
val darkPrimary = mutableStateOf(Color(0xFF4890C0))
val darkOnPrimary = mutableStateOf(Color.White)
val darkSecondary = mutableStateOf(Color(0xFFE5E7EB))
val darkOnSecondary = mutableStateOf(Color(0xFF4890C0))
val darkTextPrimary = mutableStateOf(Color.White)
@JvmField val cornerRadius = mutableStateOf<Dp>(8.dp)
val lightBackground = mutableStateOf(Color.White)
val lightSurface = mutableStateOf(Color(0xFFF9FAFB))
val lightBorder = mutableStateOf(Color(0xFFE5E7EB))
val lightPrimary = mutableStateOf(Color(0xFF3B82F6))
val lightOnPrimary = mutableStateOf(Color.White)
val lightSecondary = mutableStateOf(Color(0xFFE5E7EB))
val lightOnSecondary = mutableStateOf(Color(0xFF3B82F6))
val lightTextPrimary = mutableStateOf(Color(0xFF1A1F3A))
val lightTextSecondary = mutableStateOf(Color(0xFF6B7280))
val lightTextBody = mutableStateOf(Color(0xFF4B5563))
val lightSuccess = mutableStateOf(Color(0xFF10B981))
val lightError = mutableStateOf(Color(0xFFEF4444))
val lightAccent = mutableStateOf(Color(0xFFF59E0B))
/**
 * The radius entries are Dp state and can be replaced at runtime in the same way as the color
 * holders.
 */
@JvmField val largeRadius = mutableStateOf<Dp>(14.dp)

/**
 * These are plain values, not state. The dark branches of the success and error getters return
 * them directly, so they cannot be swapped at runtime like the state-backed entries.
 */
val darkSuccess = Color(0xFF2E7D32) // Green
val darkError = Color(0xFFC62828) // Red
val darkAccent = Color(0xFFFFEB3B)

/**
 * With uiVersion V2 this returns lightPrimary.value, which is 0xFF3B82F6 until replaced. Any other
 * version returns darkPrimary.value, which is 0xFF4890C0 until replaced.
 */
@Composable
fun getOnBoardIdPrimaryColor(): Color {
    return if(ThemeState.uiVersion == UiVersion.V2) lightPrimary.value else darkPrimary.value
}

@Composable
fun getOnBoardIdSecondaryColor(): Color {
    return if(ThemeState.uiVersion == UiVersion.V2) lightSecondary.value else darkSecondary.value
}

@Composable
fun getOnBoardIdOnPrimaryColor(): Color {
    return if(ThemeState.uiVersion == UiVersion.V2) lightOnPrimary.value else darkOnPrimary.value
}

@Composable
fun getOnBoardIdOnSecondaryColor(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightOnSecondary.value else darkOnSecondary.value
}

/**
 * The dark branch returns Color.Gray directly, so only the light border can be changed by writing
 * lightBorder.
 */
@Composable
fun getOnBoardIdBorder(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightBorder.value else Color.Gray
}

@Composable
fun getOnBoardIdBackground(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightBackground.value else darkBackground.value
}

@Composable
fun getOnBoardIdSurface(): Color {
    // Outside V2 the surface is always Color.DarkGray, whatever any state holder contains.
    return  if(ThemeState.uiVersion == UiVersion.V2) lightSurface.value else Color.DarkGray
}

@Composable
fun getOnBoardIdTextPrimary(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightTextPrimary.value else darkTextPrimary.value
}

@Composable
fun getOnBoardIdTextSecondary(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightTextSecondary.value else Color.LightGray
}

/**
 * Outside V2 body text is always Color.White. That matches darkTextPrimary's starting value but is
 * not linked to it.
 */
@Composable
fun getOnBoardIdTextBody(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightTextBody.value else Color.White
}

@Composable
fun getOnBoardIdSuccessColor(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightSuccess.value else darkSuccess
}

/**
 * Under V2 this follows lightError, which starts at 0xFFEF4444. Otherwise it returns the fixed
 * darkError.
 */
@Composable
fun getOnBoardIdErrorColor(): Color {
    return  if(ThemeState.uiVersion == UiVersion.V2) lightError.value else darkError
}
}
