/*
 * Builds the Intent that opens CaptureIdActivity, and refuses bad combinations of ID type, picture
 * type and capture properties first. The ID type, picture type and properties travel to the
 * activity as three extras under fixed string keys.
 */
package app.compose.util

import android.content.Context
import android.content.Intent
import com.syrono.identification.CaptureIdActivity
import com.syrono.model.CaptureIdProperties
import com.syrono.model.IdType
import com.syrono.model.PictureType

object CaptureIdIntentFactory {
    fun createCaptureIdIntent(
        context: Context,
        idType: IdType,
        pictureType: PictureType,
        captureIdProperties: CaptureIdProperties
    ): Intent {
        val intent =
            when (pictureType) {
                // LIVENESS is refused outright, so only the other picture types ever reach the
                // checks below.
                PictureType.LIVENESS -> {
                    throw IllegalArgumentException("pictureType:$pictureType is not supported")
                }

                else -> {
                    if (idType == IdType.PASSPORT && pictureType == PictureType.BACK) {
                        throw IllegalArgumentException("idType:$idType with pictureType:$pictureType is not supported")
                    }
                    // Every check throws IllegalArgumentException before any Intent exists. For
                    // example, PASSPORT with BACK fails at the first check whatever the properties
                    // hold. validateLiveness is accepted only with SELFIE, and readBarcodeBackId
                    // only with BACK.
                    if (pictureType != PictureType.SELFIE && captureIdProperties.validateLiveness) {
                        throw IllegalArgumentException("Property: `validateLiveness` is not supported with pictureType:$pictureType")
                    }
                    if (pictureType != PictureType.BACK && captureIdProperties.readBarcodeBackId) {
                        throw IllegalArgumentException("Property: `readBarcodeBackId` is not supported with pictureType:$pictureType")
                    }
                    Intent(context, CaptureIdActivity::class.java)
                }
            }
        // The keys are plain strings, so whatever reads these extras must use exactly the same
        // keys.
        intent.putExtra("id_type_key", idType)
        intent.putExtra("picture_type_key", pictureType)
        intent.putExtra("capture_id_properties_key", captureIdProperties)
        return intent
    }
}
