/*
 * Composable capture button that picks the V1 or V2 implementation from the current UiVersion and
 * forwards the modifier and click handler. It opens a restart group, works out which arguments
 * changed, skips the body when nothing did, fills in defaults, and registers a restart lambda so
 * the runtime can run it again.
 */
package app.camera4;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;

import app.camera.ui.CapturePictureButtonV1;
import app.camera.v2.CapturePictureButtonV2Kt;
import app.theme.ThemeState;

import com.syrono.model.UiVersion;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public abstract class CapturePictureButton {
    public static final void showCapturePictureButton(Modifier modifier, Function0<Unit> onClick, Composer composer, int changed, int defaultMask) {
        Composer restartComposer = composer.startRestartGroup(858878620);
        int modifierDefault;
        int dirty;
        // Bit 0 of defaultMask means modifier was left out. It is then marked static (6), since
        // Modifier.Companion never changes.
        if ((modifierDefault = defaultMask & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            // Bits 1-2 hold the modifier's state, 4 for changed and 2 for unchanged, and are
            // computed only when the caller did not already supply it.
            dirty = changed | (restartComposer.changed(modifier) ? 4 : 2);
        } else {
            dirty = changed;
        }
        int onClickDefault;
        // onClick uses the same scheme in bits 4-5: 48 static, 32 changed, 16 unchanged.
        if ((onClickDefault = defaultMask & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 32 : 16;
        }
        // Mask 19 checks the force bit and the low bit of each argument field, and a result of 18
        // means both arguments are unchanged. Example: the same modifier and lambda give 2|16 =
        // 18, so the body is skipped. A new modifier gives 20, and 20 & 19 = 16, so it recomposes.
        if ((dirty & 19) == 18 && restartComposer.getSkipping()) {
            restartComposer.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (onClickDefault != 0) {
                restartComposer.startReplaceGroup(1948101942);
                // The no-op default is remembered so the same instance survives recompositions.
                Object remembered = restartComposer.rememberedValue();
                if (remembered == Composer.Companion.getEmpty()) {
                    remembered = (Function0<Unit>) CapturePictureButton::showCapturePictureButton$lambda$0;
                    restartComposer.updateRememberedValue(remembered);
                }
                onClick = (Function0<Unit>) remembered;
                restartComposer.endReplaceGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(858878620, dirty, -1, "com.syrono.identification.view.camera.view.CapturePictureButton (CapturePictureButton.kt:13)");
            }
            UiVersion uiVersion = ThemeState.uiVersion;
            // An unmapped version reads 0 and falls to the default branch.
            switch (UiVersionSwitchMapOne.$SwitchMap$com$syrono$model$UiVersion[uiVersion.ordinal()]) {
                case 1:
                    restartComposer.startReplaceGroup(1948104017);
                    // dirty & 126 passes both argument fields, so the child reuses this
                    // comparison.
                    CapturePictureButtonV1.CapturePictureButton(modifier, onClick, restartComposer, dirty & 126, 0);
                    restartComposer.endReplaceGroup();
                    break;
                case 2:
                    restartComposer.startReplaceGroup(1948106801);
                    CapturePictureButtonV2Kt.CapturePictureButtonV2(modifier, onClick, restartComposer, dirty & 126, 0);
                    restartComposer.endReplaceGroup();
                    break;
                default:
                    restartComposer.startReplaceGroup(1948102560);
                    restartComposer.endReplaceGroup();
                    throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            final Modifier finalModifier = modifier;
            final Function0<Unit> finalOnClick = onClick;
            // The lambda captures the resolved arguments but keeps the original changed and
            // defaultMask, so a rerun recomputes its own flags.
            endRestartGroup.updateScope((nextComposer, nextChanged) -> showCapturePictureButton$lambda$1(finalModifier, finalOnClick, changed, defaultMask, (Composer)nextComposer, ((Integer)nextChanged).intValue()));
        }
    }

    public static final Unit showCapturePictureButton$lambda$0() {
        return Unit.INSTANCE;
    }

    public static final Unit showCapturePictureButton$lambda$1(Modifier $modifier, Function0 $onClick, int $$changed, int $$default, Composer composer, int unusedChanged) {
        // ORing in 1 sets the force bit, so a runtime restart always runs the body.
        CapturePictureButton.showCapturePictureButton($modifier, $onClick, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
        return Unit.INSTANCE;
    }
}
