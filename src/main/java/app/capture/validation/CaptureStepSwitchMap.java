/*
 * Builds ordinal-to-case tables for switch statements. One is keyed by PictureType, with FRONT as
 * 1, BACK as 2 and EPASSPORT as 3. The other is keyed by IdType, with DRIVERS_LICENSE as 1,
 * GOVERNMENT_ID as 2, PASSPORT as 3 and BIOMETRICS as 4. Any constant without an entry keeps 0,
 * which matches no case number. Each write has its own try, so a constant missing at runtime
 * raises NoSuchFieldError and skips only its own entry.
 */
package app.capture.validation;

import com.syrono.model.IdType;
import com.syrono.model.PictureType;

public abstract class CaptureStepSwitchMap {
    public static final int[] $SwitchMap$app$capture$validation$DocumentCaptureStep;
    public static final int[] $SwitchMap$com$syrono$model$IdType;

    static {
        // Built with fixed ordinals and never stored.
        int[] iArr = new int[CaptureStep.values().length];
        // These writes reach index 7, so DocumentCaptureStep needs at least eight constants;
        // otherwise an ArrayIndexOutOfBoundsException is thrown, and these catches do not handle
        // it.
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[1] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[4] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[5] = 6;
        } catch (NoSuchFieldError unused6) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[6] = 7;
        } catch (NoSuchFieldError unused7) {
        }
        try {
            CaptureStep step = CaptureStep.DL_FRONT;
            iArr[7] = 8;
        } catch (NoSuchFieldError unused8) {
        }
        // In this PictureType table, SELFIE, LIVENESS and any other constant stay 0.
        int[] iArr2 = new int[PictureType.values().length];
        try {
            iArr2[PictureType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError unused9) {
        }
        try {
            iArr2[PictureType.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError unused10) {
        }
        try {
            iArr2[PictureType.EPASSPORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused11) {
        }
        // This field receives the table indexed by PictureType ordinal, so lookups into it must
        // use a PictureType ordinal.
        $SwitchMap$app$capture$validation$DocumentCaptureStep = iArr2;
        // Each IdType case number is the constant's position in this list, not its ordinal.
        int[] iArr3 = new int[IdType.values().length];
        try {
            iArr3[IdType.DRIVERS_LICENSE.ordinal()] = 1;
        } catch (NoSuchFieldError unused12) {
        }
        try {
            iArr3[IdType.GOVERNMENT_ID.ordinal()] = 2;
        } catch (NoSuchFieldError unused13) {
        }
        try {
            iArr3[IdType.PASSPORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused14) {
        }
        try {
            iArr3[IdType.BIOMETRICS.ordinal()] = 4;
        } catch (NoSuchFieldError unused15) {
        }
        $SwitchMap$com$syrono$model$IdType = iArr3;
    }
}
