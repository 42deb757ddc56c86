/*
 * Maps each Environment ordinal to a case number (DEV 1, QA 2, PROD 3), so switches over
 * Environment branch on fixed numbers whatever the enum's declared order.
 */
package app.di.config;

import com.syrono.model.Environment;

public abstract class EnvironmentSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$Environment;

    static {
        int[] mapping = new int[Environment.values().length];
        // Each write sits in its own try, so a constant missing at run time only leaves its slot
        // at 0.
        try {
            mapping[Environment.DEV.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Environment.QA.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Environment.PROD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$model$Environment = mapping;
    }
}
