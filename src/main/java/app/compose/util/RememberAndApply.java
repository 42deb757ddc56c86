/*
 * Stores value as the composer's remembered slot value, then applies block to the current node
 * with applyValue, in that order.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public abstract class RememberAndApply {
    public static void updateAndApply(int value, Composer composer, int applyValue, Function2 block) {
        composer.updateRememberedValue(Integer.valueOf(value));
        composer.apply(Integer.valueOf(applyValue), block);
    }
}
