/*
 * Renders the validation results for the reviewed picture in a LazyColumn that is at most 300dp
 * tall. Content builds the list from validationsState and reads its value during composition, so
 * the list recomposes when that state changes. While uiState.areValidationsPending is true, a
 * progress row sits above the results. Each entry pairs a type with a nullable status, which is
 * passed straight to ValidationItem.
 */
package app.compose.preview

import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.camera.model.ValidationType
import com.syrono.library.R
import review.picture.ReviewPictureUiState

internal class ReviewValidationContent(
    private val uiState: ReviewPictureUiState,
    private val validationsState: State<List<Pair<ValidationType, Boolean?>>>
) {
    @Composable
    fun Content() {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 300.dp)
        ) {
            buildList(uiState, validationsState)
        }
    }

    private fun LazyListScope.buildList(
        uiState: ReviewPictureUiState,
        validationsSnapshot: State<List<Pair<ValidationType, Boolean?>>>
    ) {
        // Items are keyed by the validation type's name, so each type may appear at most once in
        // the list, because LazyColumn rejects duplicate keys.
        fun validationKey(index: Int, entry: Pair<ValidationType, Boolean?>): String = entry.first.name

        if (uiState.areValidationsPending) {
            // The fixed key keeps the indicator's identity apart from the type-name keys used for
            // the result rows.
            item(key = "progress_indicator") {
                ProgressIndicator(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentWidth(Alignment.CenterHorizontally)
                        .padding(bottom = 4.dp),
                    visible = true
                )
            }
        }

        val validations = validationsSnapshot.value
        items(
            count = validations.size,
            key = { index -> validationKey(index, validations[index]) }
        ) { index ->
            val (type, status) = validations[index]

            // Using the stable keys, animateItem fades rows in and out over 200 ms and slides
            // moved rows into place over 300 ms.
            val itemAnim = Modifier.animateItem(
                fadeInSpec = tween(200),
                placementSpec = tween(300),
                fadeOutSpec = tween(200)
            )

            // Maps each validation type to its review title string.
            val titleRes = when (type) {
                ValidationType.ID_EDGE -> R.string.id_review_identification
                ValidationType.ID_FACE -> R.string.id_review_face
                ValidationType.LIGHT -> R.string.id_review_light
                ValidationType.GLARE -> R.string.id_review_glare
                ValidationType.BARCODE -> R.string.id_review_barcode
                ValidationType.MRZ_TEXT -> R.string.id_review_text
                ValidationType.SELFIE -> R.string.id_review_selfie
                else -> 0
            }
            val title = stringResource(titleRes)

            // The last argument is true for every row except the final one. For example, with
            // three results, indices 0 and 1 get true and index 2 gets false.
            ValidationItem(
                itemAnim,
                title,
                status,
                index < validationsState.value.size - 1
            ) // Pasar modifier animado
        }
    }

}
