/*
 * A separate Environment table with only PROD mapped, to 1; DEV, QA and any other constant read 0,
 * so a switch using it tells PROD apart from all the rest.
 */
package app.di.config;

import com.syrono.model.Environment;

public abstract class ProdEnvironmentSwitchMap {
    public static final int[] $SwitchMap$com$syrono$model$Environment;

    static {
        int[] mapping = new int[Environment.values().length];
        try {
            mapping[Environment.PROD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$model$Environment = mapping;
    }
}
