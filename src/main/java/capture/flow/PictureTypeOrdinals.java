/*
 * Maps PictureType ordinals to case numbers for FRONT (1), BACK (2) and SELFIE (3) only, so
 * LIVENESS, EPASSPORT and any other constant read 0. A constant missing at runtime also leaves its
 * slot at 0.
 */
package capture.flow;

import com.syrono.model.PictureType;

/**
 * Switch lookup table for {@link PictureType} ordinals.
 */
public abstract class PictureTypeOrdinals {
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
            map[PictureType.SELFIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$PictureType = map;
    }
}
