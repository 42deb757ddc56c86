/*
 * Holds an instruction screen's media, a default string resource, and optional theme text and
 * bitmap overrides.
 */
package app.brinolin

import android.graphics.Bitmap
import app.images.ImageMarker
import app.images.ImageSource

internal data class InstructionsUiModelV1(
        val media: ImageSource,
        val fallbackTextRes: Int,
        val overrideText: String?,
        val overrideBitmap: Bitmap?) : ImageMarker
