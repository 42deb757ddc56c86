/*
 * Builds the instruction-screen model for one document type and capture step, using theme values
 * read from ThemeState. It runs three separate lookups over the same grid of (idType, pictureType)
 * pairs. The first picks media: a themed video path, or else a bundled drawable. The second picks
 * a default body string together with optional override text, and the third picks an optional
 * override bitmap. Each lookup sends pairs outside the grid to unsupportedPictureType, which
 * throws, so an invalid pair fails during the media lookup before any model is built. A new valid
 * pair must be added to all four grids (video, drawable, text and bitmap) in the same way.
 */
package app.brinolin

import android.graphics.Bitmap
import app.images.FallbackImage
import app.images.ImageSource
import app.images.VideoMedia
import app.theme.ThemeState
import com.syrono.library.R
import com.syrono.model.IdType
import com.syrono.model.PictureType

internal object InstructionsFactory {
    /**
     * Each ThemeState value is read once per call, so the model reflects the theme as it is at the
     * moment of the call.
     */
    fun instructionsFor(idType: IdType, pictureType: PictureType): InstructionsUiModelV1 {
        val media: ImageSource = with(ThemeState) {
            // The outer when has no else branch, so as an expression it must cover every IdType;
            // adding a constant to IdType stops this compiling until each grid handles it. The
            // path is null when the theme sets no video for the pair.
            val videoPath: String? = when (idType) {
                IdType.GOVERNMENT_ID -> when (pictureType) {
                    PictureType.FRONT -> idCardFrontVideo.value
                    PictureType.BACK -> idCardBackVideo.value
                    // LIVENESS reuses the selfie asset here and in every grid below, for every
                    // IdType that accepts it.
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieVideo.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.DRIVERS_LICENSE -> when (pictureType) {
                    PictureType.FRONT -> drivingLicenseFrontVideo.value
                    PictureType.BACK -> drivingLicenseBackVideo.value
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieVideo.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                // PASSPORT has no ID_CARD_BACK branch, so (PASSPORT, ID_CARD_BACK) reaches else
                // and throws. EPASSPORT is accepted only under PASSPORT.
                IdType.PASSPORT -> when (pictureType) {
                    PictureType.FRONT -> passportFrontVideo.value
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieVideo.value
                    PictureType.EPASSPORT -> epassportVideo.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                // IdType.BIOMETRICS accepts only SELFIE and LIVENESS; for example,
                // (BIOMETRICS, FRONT) throws.
                IdType.BIOMETRICS -> when (pictureType) {
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieVideo.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
            }
            // Null and whitespace-only paths both fall back to a drawable; for example, a theme
            // path of three spaces gives a FallbackImage, not a VideoMedia.
            if (videoPath.isNullOrBlank()) {
                // This drawable grid accepts and rejects the same pairs as the video grid, so the
                // fallback never throws where the video lookup did not. ID card and driving
                // licence share the same front and back drawables.
                FallbackImage(when (idType) {
                    IdType.GOVERNMENT_ID -> when (pictureType) {
                        PictureType.FRONT -> R.drawable.front_instructions_id
                        PictureType.BACK -> R.drawable.back_instructions_id
                        PictureType.SELFIE, PictureType.LIVENESS -> R.drawable.selfie_instructions
                        else -> unsupportedPictureType(idType, pictureType)
                    }
                    IdType.DRIVERS_LICENSE -> when (pictureType) {
                        PictureType.FRONT -> R.drawable.front_instructions_id
                        PictureType.BACK -> R.drawable.back_instructions_id
                        PictureType.SELFIE, PictureType.LIVENESS -> R.drawable.selfie_instructions
                        else -> unsupportedPictureType(idType, pictureType)
                    }
                    IdType.PASSPORT -> when (pictureType) {
                        PictureType.FRONT -> R.drawable.front_instructions_passport
                        PictureType.SELFIE, PictureType.LIVENESS -> R.drawable.selfie_instructions
                        // EPASSPORT falls back to the selfie_id drawable, while PASSPORT front
                        // uses a passport-specific one.
                        PictureType.EPASSPORT -> R.drawable.selfie_id
                        else -> unsupportedPictureType(idType, pictureType)
                    }
                    IdType.BIOMETRICS -> when (pictureType) {
                        PictureType.SELFIE, PictureType.LIVENESS -> R.drawable.selfie_instructions
                        else -> unsupportedPictureType(idType, pictureType)
                    }
                })
            } else {
                // videoPath is smart-cast to non-null here because isNullOrBlank returned false.
                VideoMedia(videoPath)
            }
        }


        // Each branch yields a Pair of a default string resource and the theme's nullable text,
        // and the Pair is then destructured. The resource is always present, while textOverride is
        // null when the theme sets no text.
        val (fallbackTextRes, textOverride) = with(ThemeState) {
            when (idType) {
                IdType.GOVERNMENT_ID -> when (pictureType) {
                    PictureType.FRONT -> R.string.instructions_body_front to idCardFrontText.value
                    PictureType.BACK -> R.string.instructions_body_back to idCardBackText.value
                    PictureType.SELFIE, PictureType.LIVENESS -> R.string.instructions_body_selfie to selfieText.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.DRIVERS_LICENSE -> when (pictureType) {
                    PictureType.FRONT -> R.string.instructions_body_front to drivingLicenseFrontText.value
                    PictureType.BACK -> R.string.instructions_body_back to drivingLicenseBackText.value
                    PictureType.SELFIE, PictureType.LIVENESS -> R.string.instructions_body_selfie to selfieText.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.PASSPORT -> when (pictureType) {
                    PictureType.FRONT -> R.string.instructions_body_front to passportFrontText.value
                    PictureType.SELFIE, PictureType.LIVENESS -> R.string.instructions_body_selfie to selfieText.value
                    // EPASSPORT is the only pair with its own body string; the other pairs share
                    // the front, back and selfie strings.
                    PictureType.EPASSPORT -> R.string.instructions_body_epassport to epassportText.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.BIOMETRICS -> when (pictureType) {
                    PictureType.SELFIE, PictureType.LIVENESS -> R.string.instructions_body_selfie to selfieText.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
            }
        }

        // The result is null when the theme sets no bitmap for the pair; unlike the media lookup,
        // no bundled fallback is put in its place.
        val bitmapOverride: Bitmap? = with(ThemeState) {
            when (idType) {
                IdType.GOVERNMENT_ID -> when (pictureType) {
                    PictureType.FRONT -> idCardFrontBitmap.value
                    PictureType.BACK -> idCardBackBitmap.value
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieBitmap.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.DRIVERS_LICENSE -> when (pictureType) {
                    PictureType.FRONT -> drivingLicenseFrontBitmap.value
                    PictureType.BACK -> drivingLicenseBackBitmap.value
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieBitmap.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.PASSPORT -> when (pictureType) {
                    PictureType.FRONT -> passportFrontBitmap.value
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieBitmap.value
                    PictureType.EPASSPORT -> epassportBitmap.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
                IdType.BIOMETRICS -> when (pictureType) {
                    PictureType.SELFIE, PictureType.LIVENESS -> selfieBitmap.value
                    else -> unsupportedPictureType(idType, pictureType)
                }
            }
        }
        return InstructionsUiModelV1(media, fallbackTextRes, textOverride, bitmapOverride)
    }

    /**
     * Its return type is Nothing, so one call type-checks as a branch of every when above, whether
     * that when yields String?, Int, Pair or Bitmap?. It always throws an IllegalArgumentException
     * naming both values, for example "Illegal picture type: ID_CARD_BACK, idType:PASSPORT".
     */
    fun unsupportedPictureType(idType: IdType, pictureType: PictureType): Nothing {
        throw IllegalArgumentException("Illegal picture type: $pictureType, idType:$idType")
    }
}
