/*
 * Launches one system request for every permission in the given Accompanist state; it must run
 * inside a coroutine.
 */
package app.compose.util

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

@ExperimentalPermissionsApi
@Suppress("OPT_IN_USAGE")
suspend fun PermissionRequestEffect(permissionsState: MultiplePermissionsState) {
    permissionsState.launchMultiplePermissionRequest()
}
