/*
 * Raises an IllegalArgumentException that names both the picture type and the ID type, so the
 * method never returns normally.
 */
package app.capture.validation;

import com.syrono.model.IdType;
import com.syrono.model.PictureType;

public abstract class PictureTypeErrors {
    public static void throwIllegalPictureType(IdType idType, PictureType pictureType) {
        throw new IllegalArgumentException("Illegal picture type: " + pictureType + ", idType: " + idType);
    }
}
