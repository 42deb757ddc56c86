/*
 * Builds a table indexed by PictureType ordinal that holds the case numbers 1 to 5 and leaves
 * unlisted slots at 0. Each store is wrapped, so a constant absent at runtime leaves its slot at 0
 * and class initialization still completes.
 */
package app.identification.coroutines;

import com.syrono.model.PictureType;

import app.analysis.LivenessAction;

/**
 * Switch lookup tables for {@link PictureType} and {@link LivenessAction} ordinals.
 */
public abstract class LegacyPictureTypeMap {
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
            // LIVENESS takes 3 and SELFIE takes 4 here, the reverse of PictureTypeMap, so a case
            // number only has meaning against its own table.
            map[PictureType.LIVENESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.SELFIE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.EPASSPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$PictureType = map;
        // This table is built but never stored
        int[] statusMap = new int[LivenessAction.values().length];
        try {
            statusMap[6] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            statusMap[7] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
