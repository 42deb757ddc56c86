/*
 * Builds two composable lambdas once, at class load, each wrapping a singleton content lambda
 * under a fixed key and marked untracked, so every composition reuses the same instances.
 */
package app.compose.cache;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaCache {

    public static final ComposableLambda primaryLambda = ComposableLambdaKt.composableLambdaInstance(-1180276743, false, PrimaryContentLambda.INSTANCE);

    public static final ComposableLambda secondaryLambda = ComposableLambdaKt.composableLambdaInstance(376875504, false, SecondaryContentLambda.INSTANCE);
}
