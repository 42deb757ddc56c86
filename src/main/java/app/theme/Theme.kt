/*
 * Builds a Material 3 theme and wraps composable content in it. A color scheme is chosen from the
 * darkTheme flag, which defaults to the system setting. Typography and shapes are then built, and
 * all three are handed with the content to MaterialTheme. Both branches pass the same four colors,
 * so the flag only changes the roles left to each scheme's own defaults.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun OnBoardIdTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) {
        darkColorScheme(
            primary = OnBoardIdColors.getOnBoardIdPrimaryColor(),
            onPrimary = OnBoardIdColors.getOnBoardIdOnPrimaryColor(),
            secondary = OnBoardIdColors.getOnBoardIdSecondaryColor(),
            onSecondary = OnBoardIdColors.getOnBoardIdOnSecondaryColor(),
        )
    } else {
        lightColorScheme(
            primary = OnBoardIdColors.getOnBoardIdPrimaryColor(),
            onPrimary = OnBoardIdColors.getOnBoardIdOnPrimaryColor(),
            secondary = OnBoardIdColors.getOnBoardIdSecondaryColor(),
            onSecondary = OnBoardIdColors.getOnBoardIdOnSecondaryColor(),
        )
    }

    // Only titleLarge and bodyLarge are set, and every other style keeps the Typography defaults;
    // titleLarge carries a fixed text color, so it does not follow the chosen scheme.
    val typography = Typography(
        titleLarge = TextStyle(
            fontSize = 18.sp,
            fontWeight = FontWeight.Medium,
            letterSpacing = 0.15.sp,
            color = OnBoardIdColors.getOnBoardIdTextPrimary()
        ),
        bodyLarge = TextStyle(
            fontFamily = FontFamily.Default,
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp
        ),
    )

    // The small radius comes from ThemeTokens, while medium and large are fixed at 16 and 32 dp;
    // extraSmall and extraLarge keep their defaults.
    val shapes = Shapes(
        small = RoundedCornerShape(ThemeTokens.getOnBoardIdCornerRadiusButton(currentComposer).dp),
        medium = RoundedCornerShape(16.dp),
        large = RoundedCornerShape(32.dp),
    )

    // Descendants of content read these values through MaterialTheme.colorScheme, typography and
    // shapes.
    MaterialTheme(
        colorScheme = colors,
        typography = typography,
        shapes = shapes,
        content = content,
    )
}
