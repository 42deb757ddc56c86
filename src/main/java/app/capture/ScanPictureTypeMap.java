/*
 * Builds a table indexed by PictureType ordinal with the case numbers 1 to 5. Its order matches
 * LegacyPictureTypeMap (LIVENESS 3, SELFIE 4), not PictureTypeMap. Slots for unlisted constants
 * stay 0, and the try around each store keeps a constant missing at runtime from failing class
 * initialization.
 */
package app.capture;

import com.syrono.model.PictureType;

/**
 * Switch lookup table for {@link PictureType} ordinals.
 */
public abstract class ScanPictureTypeMap {
    public static final int[] $SwitchMap$com$syrono$model$PictureType;

    static {
        int[] map = new int[PictureType.values().length];
        try {
            map[PictureType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.LIVENESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.SELFIE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.EPASSPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$PictureType = map;
    }
}
