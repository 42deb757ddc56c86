/*
 * Shows a full-screen black loading view with white processing text above a white spinner. It
 * keeps no state and takes only an optional modifier, so the caller alone decides when it appears
 * and when it goes away.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import com.syrono.library.R

/**
 * Full-screen black screen shown while pictures are being processed.
 *
 * Displays the processing text and a loading spinner centered on screen.
 */
@Composable
fun ProcessingImagesScreenV1(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // The column's own align(Alignment.Center) overrides the box's TopStart content alignment,
        // so the text and spinner are centered on screen as a group.
        Column(
            modifier = Modifier.align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.processing_pictures),
                color = Color.White,
            )
            // This spinner has no progress value, so it keeps animating for as long as the screen
            // stays in composition.
            CircularProgressIndicator(color = Color.White)
        }
    }
}
