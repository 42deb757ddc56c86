/*
 * Renders the composed content for CaptureIdActivity. On each call from the composer it fills a
 * Material Surface with the theme's background colour and nests CaptureIdContent, built around the
 * held activity, inside it. The untyped invoke casts the composer, unboxes the change flags and
 * delegates to the typed overload, which decides whether to compose or skip.
 */
package app.compose.util;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrono.identification.CaptureIdActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: CaptureIdActivity.kt */
public final class CaptureIdScreen implements Function2 {
    public final CaptureIdActivity $activity;

    public CaptureIdScreen(CaptureIdActivity captureIdActivity) {
        this.$activity = captureIdActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // This group is skipped only when the low two bits of changed are exactly 2, meaning no
        // change is reported, and the composer permits skipping; in every other case it
        // recomposes.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(603543593, changed, -1, "com.syrono.identification.CaptureIdActivity.onCreate.<anonymous>.<anonymous> (CaptureIdActivity.kt:85)");
            }
            // The content wrapper is remembered under a fixed key and updated each time with a
            // fresh CaptureIdContent, so the Surface receives a stable lambda that still uses the
            // current activity.
            CaptureIdContentKt.CaptureIdSurface((Function2) ComposableLambdaKt.rememberComposableLambda(1308899204, true, (Function2<Composer, Integer, Unit>) (c, ch) -> { CaptureIdContentKt.CaptureIdContent(this.$activity, c, 0); return Unit.INSTANCE; }, composer, 54), composer, 6);
            // The trace end is paired with the start only while tracing is active; otherwise the
            // call just returns Unit.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        // The skip path calls skipToGroupEnd so that the composer's slot position stays consistent
        // with the last composition.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
