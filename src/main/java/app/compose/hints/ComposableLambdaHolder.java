/*
 * Keeps one composable lambda, built at class load around HeldContentLambda's singleton, so that
 * all compositions share it.
 */
package app.compose.hints;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolder {
    public static final ComposableLambda lambda = ComposableLambdaKt.composableLambdaInstance(-1373635507, false, HeldContentLambda.INSTANCE);
}
