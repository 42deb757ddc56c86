/*
 * Carries what one frame's analysis found: whether the target was detected, the image sizes and
 * detected box, and optional face, barcode, lighting, MRZ and ID-text results. Fields default to
 * zero sizes, an all-zero box and null flags, as in the timeout result's DetectionResult(false).
 */
package app.analysis

import android.graphics.Bitmap
import app.geometry.BoundingBox
import app.geometry.ImageSize
import com.syrono.data.transactions.model.Barcode
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.data.transactions.model.PassportContent

data class DetectionResult(
    val isDetected: Boolean,
    val originalImageSize: ImageSize = ImageSize(0, 0),
    val analyzedImageSize: ImageSize = ImageSize(0, 0),
    val detectedRect: BoundingBox = BoundingBox(left = 0f, top = 0f, right = 0f, bottom = 0f),
    val isIdFacePresent: Boolean? = null,
    val isSelfieFacePresent: Boolean? = null,
    val selfieFaceRotationY: Float = 0f,
    val selfieFaceRotationX: Float = 0f,
    val selfieHasTwoEyesVisible: Boolean? = null,
    val isBarcodePresent: Boolean? = null,
    val barcodeValue: Barcode? = null,
    val isTooBright: Boolean? = null,
    val isGlared: Boolean? = null,

    //mrz scanner results
    val isMrzValid: Boolean? = null,
    val passportContent: PassportContent? = null,

    //text scanner results
    val isIdTextValid: Boolean? = null,
    val idTextContent: IdTextContent? = null,
    val bitmap: Bitmap? = null,
) {
    /**
     * Returns a copy with only isDetected changed and leaves this instance as it is. This lets a
     * verdict be overridden without rebuilding the other fields.
     */
    fun withDetected(detected: Boolean): DetectionResult = this.copy(isDetected = detected)
}
