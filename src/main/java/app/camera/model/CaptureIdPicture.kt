/*
 * Converts the app's Picture into the library Picture sent for identification. Barcode, passport,
 * ePassport and liveness metadata pass through the toCaptureId converters. Liveness information is
 * built only for LIVENESS pictures.
 */
package app.camera.model

import com.syrono.data.transactions.model.toCaptureIdBarcode
import com.syrono.data.transactions.model.toCaptureIdEPassportContent
import com.syrono.data.transactions.model.toCaptureIdLivenessActionAttempts
import com.syrono.data.transactions.model.toCaptureIdPassportContent
import com.syrono.model.LivenessInformation
import com.syrono.model.Picture as CaptureIdPicture
import com.syrono.model.PictureType

internal fun Picture.toPicture(): CaptureIdPicture {
    val livenessInformation = if (pictureType == PictureType.LIVENESS) {
        // Liveness is the fraction of true entries across all attempts: the attempts {a=true,
        // b=false} and {c=true} give 2/3. An empty attempts list gives NaN. When attempts are
        // null, the stored livenessScore is used instead.
        LivenessInformation(
            isLive = pictureMetadata.isLive,
            liveness = pictureMetadata.livenessActionAttempts?.let { attempts ->
                attempts.sumOf { attempt -> attempt.values.count { it == true } }.toFloat() /
                        attempts.sumOf { it.size }
            } ?: pictureMetadata.livenessScore,
            livenessActionAttempts = pictureMetadata.livenessActionAttempts?.toCaptureIdLivenessActionAttempts()
        )
    } else null

    // Barcodes are always a mutable list, empty or holding one barcode, and the file path is null
    // when no file was captured.
    return CaptureIdPicture(
        file = file?.absolutePath,
        barcodes = pictureMetadata.barcode?.let { mutableListOf(it.toCaptureIdBarcode()) } ?: mutableListOf(),
        passportContent = pictureMetadata.passportContent?.toCaptureIdPassportContent(),
        ePassportContent = pictureMetadata.ePassportContent?.toCaptureIdEPassportContent(),
        livenessInformation = livenessInformation,
        type = pictureType
    )
}
