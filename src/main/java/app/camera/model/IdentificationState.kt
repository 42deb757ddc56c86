/*
 * Derives answers from an IdentificationUiState: the picture at currentPictureIndex, whether an
 * ePassport step may continue, and capture counts for progress display. None of these change
 * state. Each reads picturesRequired directly, so an out-of-range currentPictureIndex throws
 * IndexOutOfBoundsException.
 */
package app.camera.model

import com.syrono.model.IdType
import com.syrono.model.PictureType

/**
 * An index outside picturesRequired throws here, and isPassportChipVerified inherits that through
 * getCurrentPictureType.
 */
fun IdentificationUiState.getCurrentPicture(): Picture = picturesRequired[currentPictureIndex]

fun IdentificationUiState.getCurrentPictureType(): PictureType =
    picturesRequired[currentPictureIndex].pictureType

/**
 * Returns true when the current picture is not an ePassport. Otherwise returns
 * whether the metadata of the front passport picture has `textMrzReadable` set.
 */
fun IdentificationUiState.isPassportChipVerified(): Boolean {
    if (getCurrentPictureType() != PictureType.EPASSPORT) return true
    // Only the first FRONT picture of a PASSPORT is checked, and later matches are ignored.
    val frontPassport = picturesRequired.firstOrNull {
        it.pictureType == PictureType.FRONT && it.idType == IdType.PASSPORT
    }
    // Comparing with true makes both a missing front picture and a null flag return false.
    return frontPassport?.pictureMetadata?.textMrzReadable == true
}

/**
 * Returns how many distinct picture types have been requested up to and including
 * the current picture. SELFIE and LIVENESS are counted as a single "SELFIE" type.
 */
fun IdentificationUiState.countDistinctPictureTypesSoFar(): Int =
    picturesRequired
        .take(currentPictureIndex + 1)
        .map { it.pictureType }
        .map { pt ->
            if (pt == PictureType.SELFIE || pt == PictureType.LIVENESS) PictureType.SELFIE else pt
        }
        .distinct()
        .size

/**
 * Returns the number of captures in the session: every document picture counts once,
 * while selfie and liveness pictures together count as a single capture.
 */
fun IdentificationUiState.getTotalCaptureCount(): Int {
    // This scans the whole list, ignoring currentPictureIndex and the captured or skipped flags.
    val hasSelfie = picturesRequired.any { it.pictureType == PictureType.SELFIE }
    val hasLiveness = picturesRequired.any { it.pictureType == PictureType.LIVENESS }

    val documentPicturesCount = picturesRequired.count { picture ->
        picture.pictureType != PictureType.SELFIE &&
            picture.pictureType != PictureType.LIVENESS
    }

    // For FRONT, BACK, SELFIE and LIVENESS, this gives 1 slot plus 2 documents, which returns 3.
    val selfieSlot = if (hasSelfie || hasLiveness) 1 else 0

    // Selfie flow capture + document captures
    return selfieSlot + documentPicturesCount
}
