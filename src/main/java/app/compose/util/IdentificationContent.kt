/*
 * IdentificationActivity's content: the SDK theme around a surface that holds the permission gate
 * and the flow (SurfaceContentLambda → IdentificationContentScreen → PermissionHandler →
 * IdentificationContentLambda → MainContent).
 */
package app.compose.util

import androidx.compose.runtime.Composable
import app.theme.OnBoardIdTheme
import com.syrono.identification.IdentificationActivity

@Composable
internal fun IdentificationContent(identificationActivity: IdentificationActivity) {
    OnBoardIdTheme {
        SurfaceContentLambda(identificationActivity)()
    }
}
