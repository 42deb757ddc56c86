/*
 * Fails for a picture type that the ID type does not have (the Kotlin form of the former
 * decompiled PictureTypeErrors.java, so that callers can use it as a `when` branch).
 */
package app.capture.validation

import com.syrono.model.IdType
import com.syrono.model.PictureType

fun throwIllegalPictureType(idType: IdType, pictureType: PictureType): Nothing =
    throw IllegalArgumentException("Illegal picture type: $pictureType, idType: $idType")
