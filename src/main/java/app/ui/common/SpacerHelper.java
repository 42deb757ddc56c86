/*
 * Emits a Compose Spacer whose height is v dp on top of the given modifier, passing the composer
 * and change flags straight through.
 */
package app.ui.common;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.unit.Dp;

public abstract class SpacerHelper {
  public static void addSpacer(float v, Modifier$Companion paddingModifier, Composer c, int changed) {
    SpacerKt.Spacer(SizeKt.height_3ABfNKs(paddingModifier, Dp.constructor_impl(v)), c, changed);
  }
}
