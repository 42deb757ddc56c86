/*
 * Maps IdType ordinals to the case numbers 1 to 4 for DRIVERS_LICENSE, GOVERNMENT_ID, PASSPORT and
 * BIOMETRICS, and leaves every other slot at 0. Each store is guarded, so an IdType that lacks one
 * of these constants still lets the class initialize.
 */
package capture.flow;

import com.syrono.model.IdType;

/**
 * Switch lookup table for {@link IdType} ordinals.
 */
public abstract class IdTypeOrdinals {
    public static final int[] $SwitchMap$com$syrono$model$IdType;

    static {
        int[] map = new int[IdType.values().length];
        try {
            map[IdType.DRIVERS_LICENSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IdType.GOVERNMENT_ID.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[IdType.PASSPORT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[IdType.BIOMETRICS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$IdType = map;
    }
}
