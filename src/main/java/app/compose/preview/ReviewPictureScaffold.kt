/*
 * Lays out the picture review screen as a full-size column with a header on top and a body that
 * takes the remaining height. The header's back action and the body both receive onRetake, so
 * going back and retaking share one callback. onContinue is passed only to the body builder
 * ReviewPictureBody, together with the scroll state and uiState.
 */
package app.compose.preview

import app.theme.OnBoardIdColors
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.common.BackAction
import app.ui.common.UnifiedScreenHeader
import com.syrono.library.R
import review.picture.ReviewPictureUiState

object ReviewPictureScaffold {

    @Composable
    fun ReviewScaffold(
        modifier: Modifier = Modifier,
        uiState: ReviewPictureUiState,
        currentStep: Int,
        totalSteps: Int,
        onRetake: () -> Unit,
        onContinue: (Boolean?) -> Unit // se llama al continuar
    ) {
        // The scroll state is remembered here, above the body, so the scroll position survives
        // recompositions of the content lambda that receives it.
        val scrollState = rememberScrollState()

        // Status and navigation bar insets are applied as padding, so the header and body are laid
        // out clear of the system bars.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(OnBoardIdColors.getOnBoardIdBackground())
                .windowInsetsPadding(WindowInsets.statusBars)
                .windowInsetsPadding(WindowInsets.navigationBars),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            UnifiedScreenHeader(
                currentStep = currentStep,
                totalSteps = totalSteps,
                title = stringResource(R.string.review_title),
                subtitle = stringResource(R.string.review_subtitle),
                leadingAction = BackAction(onRetake, "ReviewScreen back button")
            )

            // weight(1f) makes the body take whatever height the header leaves, so
            // ReviewPictureBody measures against a bounded height.
            BoxWithConstraints(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 24.dp),
                content = { ReviewPictureBody(scrollState, uiState, onContinue, onRetake) }
            )
        }
    }
}
