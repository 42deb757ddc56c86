/*
 * Maps each UiVersion ordinal to a case number, V1 to 1 and V2 to 2, for switches over that enum
 * in this package.
 */
package app.ui.enums;

import com.syrono.model.UiVersion;

public abstract class UiVersionSwitchTable {
    public static final int[] $SwitchMap$com$syrono$model$UiVersion;

    static {
        // Slots for constants that are not listed, or that are missing at run time, stay 0, which
        // matches no case.
        int[] mapping = new int[UiVersion.values().length];
        try {
            mapping[UiVersion.V1.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[UiVersion.V2.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$model$UiVersion = mapping;
    }
}
