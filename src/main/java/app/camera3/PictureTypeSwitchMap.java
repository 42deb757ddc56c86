/*
 * Maps each PictureType ordinal to a case number for switches: FRONT 1, BACK 2, EPASSPORT 3,
 * SELFIE 4 and LIVENESS 5, with any other constant left at 0. A constant absent at runtime raises
 * NoSuchFieldError, which is caught per entry so the rest still fill.
 */
package app.camera3;

import com.syrono.model.PictureType;

public abstract class PictureTypeSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$PictureType;

    static {
        int[] iArr = new int[PictureType.values().length];
        try {
            iArr[PictureType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[PictureType.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            iArr[PictureType.EPASSPORT.ordinal()] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            iArr[PictureType.SELFIE.ordinal()] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            iArr[PictureType.LIVENESS.ordinal()] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$com$syrono$model$PictureType = iArr;
    }
}
