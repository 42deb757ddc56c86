/*
 * Holds an EPassportScanProgress-sized table with a single entry, case 1, at fixed slot 7. The
 * read of EPassportScanProgress.WAITING only gates that store.
 */
package app.identification.coroutines;

import scan.model.EPassportScanProgress;

/**
 * Switch lookup table for {@link EPassportScanProgress} ordinals.
 */
public abstract class ScanProgressSwitchMap {
    public static final int[] $SwitchMap$state$ScanState;

    static {
        int[] map = new int[EPassportScanProgress.values().length];
        try {
            EPassportScanProgress state = EPassportScanProgress.WAITING;
            map[7] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$ScanState = map;
    }
}
