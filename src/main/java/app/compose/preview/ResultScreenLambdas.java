/*
 * Builds three shared composable lambdas when the class loads, each from a singleton block, a
 * fixed key and the untracked flag.
 */
package app.compose.preview;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static [androidx.compose.runtime.internal.ComposableLambda] singletons for the result screen.
 */
public abstract class ResultScreenLambdas {
    public static final ComposableLambda retakeButtonLabelLambda = ComposableLambdaKt.composableLambdaInstance(354293099, false, RetakeButtonLabel.INSTANCE.getContent());
    /**
     * This wraps the same block as the uploading screen's field of the same name, but it is a
     * separate instance with its own key.
     */
    public static final ComposableLambda environmentSwitchMapLambda = ComposableLambdaKt.composableLambdaInstance(-1212709218, false, EnvironmentSwitchMap.INSTANCE);
    public static final ComposableLambda ruleKindSwitchMap2Lambda = ComposableLambdaKt.composableLambdaInstance(-1057483353, false, RuleKindSwitchMap2.INSTANCE);
}
