/*
 * Keeps one composable lambda, built at class load around OverlayContentLambda's singleton, so
 * that all compositions share a single instance.
 */
package app.compose.overlay;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class OverlayLambdaHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(98942387, false, OverlayContentLambda.INSTANCE);
}
