/*
 * Builds, once at class initialization, an int table indexed by PictureType ordinal that gives
 * FRONT, BACK, SELFIE, LIVENESS and EPASSPORT the case numbers 1 to 5, and leaves every other slot
 * at 0. Each store has its own catch, so a constant that is missing at runtime only leaves its own
 * slot at 0.
 */
package app.flow;

import com.syrono.model.PictureType;

import app.flow3.CaptureStep;

/**
 * Switch lookup tables for {@link PictureType} and {@link CaptureStep} ordinals.
 */
public abstract class PictureTypeMap {
    public static final int[] $SwitchMap$com$syrono$model$PictureType;

    static {
        // The length follows PictureType.values() at runtime, so any constant added later still
        // gets a slot, and that slot reads 0.
        int[] map = new int[PictureType.values().length];
        try {
            map[PictureType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // SELFIE is 3 and LIVENESS is 4 here, the reverse of LegacyPictureTypeMap, so a case
            // number only has meaning against its own table.
            map[PictureType.SELFIE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.LIVENESS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[PictureType.EPASSPORT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$syrono$model$PictureType = map;
        // This table is built but never stored
        int[] stepMap = new int[CaptureStep.values().length];
        try {
            stepMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureStep step = CaptureStep.INSTRUCTIONS;
            stepMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureStep step = CaptureStep.INSTRUCTIONS;
            stepMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureStep step = CaptureStep.INSTRUCTIONS;
            stepMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureStep step = CaptureStep.INSTRUCTIONS;
            stepMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            CaptureStep step = CaptureStep.INSTRUCTIONS;
            stepMap[5] = 6;
        } catch (NoSuchFieldError e) {}
    }
}
