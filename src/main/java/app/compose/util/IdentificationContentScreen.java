/*
 * Renders the composed content for IdentificationActivity. When the composer calls it, it wraps
 * IdentificationContentLambda, holding the activity, as remembered composable content and hands
 * that content to the activity's PermissionHandler to compose. The Object invoke unboxes the
 * Function2 arguments and forwards them to the typed overload, which composes the group or skips
 * it.
 */
package app.compose.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.syrono.identification.IdentificationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/* compiled from: IdentificationActivity.kt */
public final class IdentificationContentScreen implements Function2 {
    public final IdentificationActivity $activity;

    public IdentificationContentScreen(IdentificationActivity identificationActivity) {
        this.$activity = identificationActivity;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        return invoke((Composer) composer, ((Number) changed).intValue());
    }

    public final Unit invoke(Composer composer, int changed) {
        // The body runs unless the low two bits of changed equal 2, meaning nothing changed, and
        // the composer is in a state where it may skip.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-745137151, changed, -1, "com.syrono.identification.IdentificationActivity.setupContent.<anonymous>.<anonymous>.<anonymous> (IdentificationActivity.kt:127)");
            }
            // The remembered wrapper keeps its identity across recompositions while being updated
            // with a fresh IdentificationContentLambda, so PermissionHandler always gets the same
            // lambda object bound to the current activity.
            ComposableLambda content = ComposableLambdaKt.rememberComposableLambda(58297265, true, new IdentificationContentLambda(this.$activity).getContent(), composer, 54);
            int stable = IdentificationActivity.$stable;
            // PermissionHandler is called on the held activity itself, with this composer and its
            // own change flags, 6, rather than those of this group.
            this.$activity.PermissionHandler((Function2) content, composer, 6);
            // The end event is written only while a trace is in progress, matching the start
            // above.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        // When skipping, skipToGroupEnd moves the composer past this group so that later groups
        // line up with their slots.
        composer.skipToGroupEnd();
        return Unit.INSTANCE;
    }
}
