/*
 * Describes one capture step: the side and document type, the captured file, validation results
 * keyed by ValidationType, metadata, and flags tracking capture, review, submission and validity.
 */
package app.camera.model

import com.syrono.model.IdType
import com.syrono.model.PictureType
import java.io.File
import java.util.EnumMap

/**
 * The default EnumMap is created fresh for each instance, but copy() shares the same mutable map
 * between the two copies.
 */
data class Picture(
    val pictureType: PictureType,
    val idType: IdType,
    val file: File? = null,
    val validations: EnumMap<ValidationType, Boolean?> = EnumMap(ValidationType::class.java),
    val pictureMetadata: PictureMetadata = PictureMetadata(),
    val minimumRetryAttempts: Int = 0,
    val enableContinueInvalidPicture: Boolean = false,
    val captured: Boolean = false,
    val reviewed: Boolean = false,
    val submitted: Boolean = false,
    val skipped: Boolean = false,
    val isValid: Boolean = false,
    val isProcessed: Boolean = false,
)
