/*
 * Supplies a button corner radius that depends on the theme, read inside a composable. With
 * UiVersion.V2 it reads the largeRadius state, and otherwise the cornerRadius state; either Dp is
 * unboxed to a raw float.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Dp;

import com.syrono.model.UiVersion;

public abstract class ThemeTokens {
    public static final float getOnBoardIdCornerRadiusButton(Composer composer) {
        float f;
        // This replace group must be closed by endReplaceGroup before the value is returned, or
        // the composer's group nesting goes out of balance.
        composer.startReplaceGroup(-1719662591);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1719662591, 0, -1, "com.syrono.identification.ui.theme.<get-OnBoardIdCornerRadiusButton> (Shape.kt:11)");
        }
        if (ThemeState.uiVersion == UiVersion.V2) {
            f = ((Dp)((State)OnBoardIdColors.largeRadius).getValue()).getValue();
        } else {
            f = ((Dp)((State)OnBoardIdColors.cornerRadius).getValue()).getValue();
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        composer.endReplaceGroup();
        return f;
    }
}
