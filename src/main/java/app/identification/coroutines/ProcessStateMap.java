/*
 * Holds a ScanState-sized table with a single entry, case 1, at fixed slot 7. The read of
 * ScanState.IDLE only gates that store.
 */
package app.identification.coroutines;

import scan.model.EPassportScanProgress;

/**
 * Switch lookup table for {@link EPassportScanProgress} ordinals.
 */
public abstract class ProcessStateMap {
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
