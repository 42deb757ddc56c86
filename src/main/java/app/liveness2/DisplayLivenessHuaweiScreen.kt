/*
 * Starts Huawei liveness detection as a composition side effect, reusing one starter per set of
 * inputs.
 */
package app.liveness2

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.analytics.ErrorLogger
import app.camera.model.Picture
import app.camera.model.PictureMetadata
import kotlinx.coroutines.CoroutineScope

@Composable
fun DisplayLivenessHuaweiScreen(
    modifier: Modifier = Modifier,
    context: Context,
    coroutineScope: CoroutineScope,
    picture: Picture,
    errorLogger: ErrorLogger,
    onPictureCaptured: (Uri?, PictureMetadata) -> Unit,
    onLivenessTimeOut: () -> Unit,
    onCancel: () -> Unit,
) {
    // A changed argument, even a new lambda instance, builds a new starter but does not by itself
    // restart detection.
    val livenessDetectionStarter = remember(
        context,
        coroutineScope,
        onPictureCaptured,
        errorLogger,
        onCancel,
        onLivenessTimeOut,
    ) {
        LivenessDetectionStarter(context,
            coroutineScope,
            onPictureCaptured,
            errorLogger,
            onCancel,
            onLivenessTimeOut
        )
    }
    // Keyed only on pictureType, so detection starts on first composition and again whenever that
    // type changes.
    LaunchedEffect(picture.pictureType) {
        livenessDetectionStarter.start()
    }
}
