/*
 * Builds four composable lambdas once, when the class loads, each wrapping a singleton block. The
 * integer is the key that Compose uses for the lambda, and false passes it as untracked. Callers
 * share these static instances instead of creating new lambdas.
 */
package app.compose.uploading;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static [androidx.compose.runtime.internal.ComposableLambda] singletons for the uploading screen.
 */
public abstract class UploadingScreenLambdas {
    public static final ComposableLambda environmentSwitchMapLambda = ComposableLambdaKt.composableLambdaInstance(808709579, false, EnvironmentSwitchMap.INSTANCE);
    public static final ComposableLambda ruleKindSwitchMap2Lambda = ComposableLambdaKt.composableLambdaInstance(-430654899, false, RuleKindSwitchMap2.INSTANCE);
    public static final ComposableLambda koinHolderLambda = ComposableLambdaKt.composableLambdaInstance(172097364, false, KoinHolder.INSTANCE);
    public static final ComposableLambda nextButtonContentLambda = ComposableLambdaKt.composableLambdaInstance(-1334233359, false, NextButtonContent.INSTANCE);
}
