/*
 * Shows the ID capture screen for CaptureIdActivity once every permission in its cameraPermissions
 * list is granted, and otherwise asks for them all. The auto-capture success and cancel callbacks
 * are function objects that wrap the activity and are remembered per activity.
 */
package app.compose.util

import android.Manifest
import android.os.Build
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.syrono.identification.CaptureIdActivity

/**
 * Camera content - handles permission checking and either requests the permissions
 * or shows the camera capture UI based on permission status.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
internal fun CaptureIdActivity.CaptureIdContent() {
    // On API 32 (S_V2) and lower, storage read permission joins the camera permissions before the
    // permission state is built from the list.
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
        cameraPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    val permissionsState = rememberMultiplePermissionsState(permissions = cameraPermissions)

    if (permissionsState.allPermissionsGranted) {
        CaptureIdContent(
            modifier = Modifier.fillMaxSize(),
            viewModel = viewModel.value,
            errorLogger = loggerLazy.value,
            onFinishSuccessfully = remember(this) { CaptureIdSuccessFunction(this) },
            onCancel = remember(this) { CaptureIdCancelFunction(this) }
        )
    } else {
        // The key is constant, so the request is launched once while this branch stays composed,
        // and again each time the branch re-enters composition.
        LaunchedEffect(true) {
            permissionsState.launchMultiplePermissionRequest()
        }
    }
}

/** The background surface CaptureIdScreen (Java) puts the content on. */
@Composable
internal fun CaptureIdSurface(content: @Composable () -> Unit) {
    Surface(color = MaterialTheme.colorScheme.background, content = content)
}
