/*
 * Maps UiVersion ordinals to case numbers, V1 to 1 and V2 to 2, and CapturePictureButton switches
 * on it. Any other constant keeps 0, and each entry catches NoSuchFieldError on its own.
 */
package app.camera4;

import com.syrono.model.UiVersion;

public abstract class UiVersionSwitchMapOne {
    public static final int[] $SwitchMap$com$syrono$model$UiVersion;

    static {
        int[] iArr = new int[UiVersion.values().length];
        try {
            iArr[UiVersion.V1.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            iArr[UiVersion.V2.ordinal()] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$com$syrono$model$UiVersion = iArr;
    }
}
