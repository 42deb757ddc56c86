/*
 * Renders the processing-images screen as a restartable composable and picks the V1 or V2 screen
 * from the shared ThemeState.uiVersion. It first works out change flags for picturesLeft and modifier,
 * and skips the body when neither has changed. It then forwards the flags to the chosen screen and
 * registers a lambda so Compose can run it again with the same arguments.
 */
package app.compose.processing;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.theme.ThemeState;
import app.ui.components.ProcessingImagesScreenV2Kt;

import com.syrono.model.UiVersion;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;

public abstract class ProcessingImagesScreenKt {
    public static final void ProcessingImagesScreen(Modifier modifier, int picturesLeft, int changed, Composer composer, int defaults) {
        // Every path that does not throw reaches the matching endRestartGroup below.
        composer = composer.startRestartGroup(1135249648);
        // Bit 1 of defaults belongs to picturesLeft, bit 2 to modifier.
        int changed1;
        if ((defaults & 1) != 0) {
            changed1 = changed | 6;
        } else if ((changed & 6) == 0) {
            // picturesLeft uses the flag bits 0x6: 4 means changed and 2 means unchanged. Bit 0 of
            // changed is the force bit.
            changed1 = changed | (composer.changed(picturesLeft) ? 4 : 2);
        } else {
            changed1 = changed;
        }
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            // Modifier uses the flag bits 0x30: 32 means changed and 16 means unchanged. 0x30
            // marks the default.
            changed1 |= 0x30;
        } else if ((changed & 0x30) == 0) {
            changed1 |= composer.changed(modifier) ? 32 : 16;
        }
        // 0x13 masks the force bit and the low bit of each slot. For example, picturesLeft 2 plus
        // modifier 16 gives 18, so the body is skipped. A changed picturesLeft (4) leaves 16, so the
        // body runs.
        if ((changed1 & 0x13) == 18 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                // The default is applied only after the skip test, so a skipped call never
                // replaces the modifier.
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1135249648, changed1, -1, "com.syrono.identification.view.upload.ProcessingImagesScreen (UploadingScreen.kt:15)");
            }
            // This value is shared static state, so changing it elsewhere changes which branch
            // renders. A null value makes the enum switch throw NullPointerException.
            UiVersion uiVersion = ThemeState.uiVersion;
            switch (uiVersion) {
                case V1:
                    composer.startReplaceGroup(1145805256);
                    // Shifting moves the modifier slot from 0x30 to 0x6, the first parameter slot
                    // of the V1 screen. For example, 32 >> 3 gives 4 (changed).
                    app.ui.screens.ProcessingImagesScreenKt.ProcessingImagesScreenV1(modifier, composer, changed1 >> 3 & 0xe, 0);
                    composer.endReplaceGroup();
                    break;
                case V2:
                    composer.startReplaceGroup(1145807553);
                    // 0x7e passes both slots unchanged and drops the force bit.
                    ProcessingImagesScreenV2Kt.ProcessingImagesScreenV2(modifier, picturesLeft, composer, changed1 & 0x7e, 0);
                    composer.endReplaceGroup();
                    break;
                default:
                    composer.startReplaceGroup(1145803839);
                    composer.endReplaceGroup();
                    // Any enum value other than V1 and V2 closes its group and then throws.
                    throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        // The scope is null when Compose has nothing to restart, so no recompose lambda is
        // registered.
        if (endRestartGroup != null) {
            final Modifier finalModifier = modifier;
            // The lambda captures the original changed and defaults, not changed1. The modifier it
            // captures may already be the default.
            endRestartGroup.updateScope((given0, given1) -> ProcessingImagesScreen$lambda$0(picturesLeft, finalModifier, changed, defaults,
                    (Composer) given0, ((Integer) given1).intValue()));
        }
    }

    public static final Unit ProcessingImagesScreen$lambda$0(int i, Modifier modifier, int i3, int i4, Composer composer, int i5) {
        // The low bit is ORed into the original flags before updateChangedFlags, and then the
        // screen is called again with the captured arguments.
        ProcessingImagesScreenKt.ProcessingImagesScreen(modifier, i, RecomposeScopeImplKt.updateChangedFlags(i3 | 1), composer, i4);
        return Unit.INSTANCE;
    }
}
