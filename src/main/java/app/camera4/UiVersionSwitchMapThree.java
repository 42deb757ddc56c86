/*
 * Gives switches a UiVersion table: V1's ordinal holds 1 and V2's holds 2, and any other slot
 * holds 0. A NoSuchFieldError on one constant is caught, and the other entry still fills.
 */
package app.camera4;

import com.syrono.model.UiVersion;

public abstract class UiVersionSwitchMapThree {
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
