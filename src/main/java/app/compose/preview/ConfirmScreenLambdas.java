/*
 * Holds one shared composable lambda, built at class load from the ValidationIconContent singleton
 * with a fixed key and the untracked flag.
 */
package app.compose.preview;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static [androidx.compose.runtime.internal.ComposableLambda] singleton for the confirm screen.
 */
public abstract class ConfirmScreenLambdas {
    public static final ComposableLambda validationIconContentLambda = ComposableLambdaKt.composableLambdaInstance(-1835418241, false, ValidationIconContent.INSTANCE.getInstance());
}
