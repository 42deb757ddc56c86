/*
 * Maps each EPassportSkipReason ordinal to a case number, NFC_READ_FAILURE to 1 and NFC_SKIPPED to
 * 2, so a switch over the reason branches on these fixed numbers.
 */
package app.compose.util;

import com.syrono.data.transactions.model.EPassportSkipReason;

public abstract class SkipReasonSwitchMap {
    public static final int[] $SwitchMap$com$syrono$data$transactions$model$EPassportSkipReason;

    static {
        // Any other reason, or one missing at run time, keeps 0 in its slot, and 0 matches neither
        // case.
        int[] mapping = new int[EPassportSkipReason.values().length];
        try {
            mapping[EPassportSkipReason.NFC_READ_FAILURE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[EPassportSkipReason.NFC_SKIPPED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$syrono$data$transactions$model$EPassportSkipReason = mapping;
    }
}
