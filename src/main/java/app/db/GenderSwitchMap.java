/*
 * Maps each Gender ordinal to a case number (MALE 1, FEMALE 2, UNKNOWN 3, UNSPECIFIED 4), so a
 * switch over a Gender branches on these fixed numbers whatever the enum's declared order.
 */
package app.db;

import net.sf.scuba.data.Gender;

public abstract class GenderSwitchMap {
    public static final int[] $SwitchMap$net$sf$scuba$data$Gender;

    static {
        // The array is sized by values().length, so every ordinal has a slot; a slot that is never
        // set stays 0.
        int[] mapping = new int[Gender.values().length];
        try {
            mapping[Gender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gender.UNKNOWN.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[Gender.UNSPECIFIED.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$net$sf$scuba$data$Gender = mapping;
    }
}
