/*
 * Builds a lookup table from LivenessAction ordinal to a small case number for switch statements.
 * Slots 7, 0, 4, 3 and 5 receive 1 through 5, and every other slot stays 0. Each write has its own
 * try, so a NoSuchFieldError on one entry leaves the others filled.
 */
package app.liveness;

import app.analysis.LivenessAction;

public abstract class LookupStatusMap {
    public static final int[] $SwitchMap$app$liveness$LookupStatusA;

    static {
        // Entries use fixed ordinals; each one first reads NOT_FOUND before writing its slot.
        int[] iArr = new int[LivenessAction.values().length];
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            iArr[7] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            iArr[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            iArr[4] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            iArr[3] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            LivenessAction status = LivenessAction.NOT_FOUND;
            iArr[5] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        // The table is published only after every entry is written, during class initialization,
        // so readers never see a partly built array.
        $SwitchMap$app$liveness$LookupStatusA = iArr;
    }
}
