/*
 * Wraps an accompanist multiple-permissions state, so that invoking the object launches one
 * request covering all of its permissions.
 */
package app.compose.util

import com.google.accompanist.permissions.MultiplePermissionsState

class PermissionRequestEffect2(
    private val permissionsState: MultiplePermissionsState
) {
    suspend operator fun invoke() {
        permissionsState.launchMultiplePermissionRequest()
    }
}
