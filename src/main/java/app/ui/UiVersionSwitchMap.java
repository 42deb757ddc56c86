/*
 * Maps each UiVersion ordinal to a case number, V1 to 1 and V2 to 2, so a switch over that enum
 * branches on these fixed numbers.
 */
package app.ui;

import com.syrono.model.UiVersion;

public abstract class UiVersionSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$UiVersion;

    static {
        int[] mapping = new int[UiVersion.values().length];
        // Each write has its own try, so a constant missing at run time only leaves its slot at 0.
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
