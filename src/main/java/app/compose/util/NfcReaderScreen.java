/*
 * Renders the composed content for NfcReaderActivity. When the composer calls it, it draws a
 * Material Surface in the theme's background colour and places NfcScanningContent, built around
 * the held activity, inside it. The Object invoke unboxes the Function2 arguments and forwards
 * them to the typed overload, which either composes this group or skips it.
 */
package app.compose.util;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrono.identification.NfcReaderActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: NfcReaderActivity.kt */
public final class NfcReaderScreen implements Function2 {
    public final NfcReaderActivity $activity;

    public NfcReaderScreen(NfcReaderActivity nfcReaderActivity) {
        this.$activity = nfcReaderActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits of changed equal 2, meaning nothing is
        // reported changed, and the composer also allows skipping; otherwise the group is
        // composed.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1275811377, changed, -1, "com.syrono.identification.NfcReaderActivity.onCreate.<anonymous>.<anonymous> (NfcReaderActivity.kt:66)");
            }
            // rememberComposableLambda keeps one wrapper across recompositions and updates it with
            // the new NfcScanningContent, so the Surface's content keeps its identity while it
            // sees the current activity.
            NfcReaderContentKt.BackgroundSurface((Function2) ComposableLambdaKt.rememberComposableLambda(-570455766, true, (Function2<Composer, Integer, Unit>) (c, ch) -> { new NfcScanningContent(this.$activity).invoke(c, 0); return Unit.INSTANCE; }, composer, 54), composer, 6);
            // Tracing is checked again, so an end event is only written when a trace is active;
            // both paths return Unit.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        // Even when skipping, skipToGroupEnd must run so that the composer moves past this group's
        // slots.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
