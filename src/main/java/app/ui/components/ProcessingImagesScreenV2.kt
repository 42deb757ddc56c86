/*
 * The V2 processing screen: an in-progress row saying the pictures are being processed and how
 * many are left. Called as ProcessingImagesScreenV2Kt.ProcessingImagesScreenV2 from the compiled
 * ProcessingImagesScreen.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.OnBoardIdColors
import com.syrono.library.R

@Composable
fun ProcessingImagesScreenV2(modifier: Modifier = Modifier, picturesLeft: Int) {
    Box(
        modifier = modifier.fillMaxSize().background(OnBoardIdColors.getOnBoardIdBackground()).padding(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        StatusRowInProgress(
            title = stringResource(R.string.processing_pictures),
            subtitle = stringResource(R.string.pictures_left_to_upload, picturesLeft),
        )
    }
}
