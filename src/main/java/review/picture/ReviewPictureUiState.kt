/*
 * Holds what the picture review screen shows: the picture, its validation results, and the flags
 * that decide whether the user may continue.
 */
package review.picture

import app.camera.model.Picture
import java.util.EnumMap

data class ReviewPictureUiState(
    val picture: Picture,
    val validations: EnumMap<*, *>,
    val areValidationsPending: Boolean,
    val isValidPicture: Boolean,
    val enableContinueInvalidPicture: Boolean
)
