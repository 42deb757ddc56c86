/*
 * Maps UiVersion ordinals to case numbers for switches, V1 to 1 and V2 to 2, with other constants
 * left at 0. Each entry catches NoSuchFieldError, so a constant missing at runtime skips only
 * itself.
 */
package app.camera4;

import com.syrono.model.UiVersion;

public abstract class UiVersionSwitchMapTwo {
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
