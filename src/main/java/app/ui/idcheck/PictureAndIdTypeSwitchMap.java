/*
 * Builds three ordinal-to-case tables for switches. PictureType maps FRONT to 1, LIVENESS to 2 and
 * SELFIE to 3. LivenessAlgorithm's first two slots get 1 and 2, and in IdType only BIOMETRICS gets a case,
 * as 1. Each array is sized by its enum's values(), so constants that are not listed read 0.
 */
package app.ui.idcheck;

import app.camera.model.LivenessAlgorithm;

import com.syrono.model.IdType;
import com.syrono.model.PictureType;

public abstract class PictureAndIdTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$PictureType;
    public static final int[] $SwitchMap$app$mode$ModeType;
    public static final int[] $SwitchMap$com$syrono$model$IdType;

    static {
        int[] pictureTypeMapping = new int[PictureType.values().length];
        try {
            pictureTypeMapping[PictureType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pictureTypeMapping[PictureType.LIVENESS.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            pictureTypeMapping[PictureType.SELFIE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$model$PictureType = pictureTypeMapping;
        // These writes need LivenessAlgorithm to have at least two constants; writing index 1 of a one-slot
        // array would throw ArrayIndexOutOfBoundsException, which these catches do not handle.
        int[] modeMapping = new int[LivenessAlgorithm.values().length];
        // Ordinals are written as constants; the DEFAULT read only keeps the field access.
        try {
            LivenessAlgorithm mode = LivenessAlgorithm.DEFAULT;
            modeMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            LivenessAlgorithm mode = LivenessAlgorithm.DEFAULT;
            modeMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$app$mode$ModeType = modeMapping;
        // Only BIOMETRICS gets a case; every other IdType reads 0 and so matches none.
        int[] idTypeMapping = new int[IdType.values().length];
        try {
            idTypeMapping[IdType.BIOMETRICS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$model$IdType = idTypeMapping;
    }
}
