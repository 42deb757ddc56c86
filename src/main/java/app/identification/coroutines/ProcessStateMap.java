/*
 * Holds a ScanState-sized table with a single entry, case 1, at fixed slot 7. The read of
 * ScanState.IDLE only gates that store.
 */
package app.identification.coroutines;

import state.ScanState;

/**
 * Switch lookup table for {@link ScanState} ordinals.
 */
public abstract class ProcessStateMap {
    public static final int[] $SwitchMap$state$ScanState;

    static {
        int[] map = new int[ScanState.values().length];
        try {
            ScanState state = ScanState.IDLE;
            map[7] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$state$ScanState = map;
    }
}
