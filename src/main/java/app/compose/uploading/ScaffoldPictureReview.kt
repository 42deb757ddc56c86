/*
 * The V1 review screen: the picture on black (ReviewPictureScaffoldInner) under a bottom sheet with
 * the validations and the retake / continue buttons (ReviewPictureScaffoldBody).
 */
package app.compose.uploading

import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import review.picture.ReviewPictureUiState

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScaffoldPictureReview(
    modifier: Modifier = Modifier,
    uiState: ReviewPictureUiState,
    scaffoldState: BottomSheetScaffoldState,
    onRetake: () -> Unit,
    onContinue: (Boolean?) -> Unit,
) {
    BottomSheetScaffold(
        sheetContent = { ReviewPictureScaffoldBody(uiState, onContinue, onRetake) },
        modifier = modifier,
        scaffoldState = scaffoldState,
        containerColor = Color.Black,
    ) { innerPadding -> ReviewPictureScaffoldInner(uiState, innerPadding) }
}
