/*
 * Wraps the identification content in a full-size Material 3 Surface. The Surface is painted with
 * the theme's background color and inset so that content stays clear of the system bars.
 */
package app.compose.util

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import com.syrono.identification.IdentificationActivity

internal class SurfaceContentLambda(
    private val activity: IdentificationActivity
) {
    @Composable
    operator fun invoke() {
        // The two windowInsetsPadding calls stack. Status bar padding is applied first and
        // navigation bar padding inside it, so the content sits between both bars.
        Surface(
            modifier =
                Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .windowInsetsPadding(WindowInsets.navigationBars),
            color = MaterialTheme.colorScheme.background
        ) {
            IdentificationContentScreen(activity).invoke(currentComposer, 0)
        }
    }
}
