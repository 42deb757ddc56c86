/*
 * Creates one composable lambda when the class loads, from a singleton block and a fixed key. It
 * is passed as untracked.
 */
package app.compose.uploading;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static [androidx.compose.runtime.internal.ComposableLambda] singleton for the processing screen.
 */
public abstract class ProcessingLambdas {
    public static final ComposableLambda syronoModuleLambda = ComposableLambdaKt.composableLambdaInstance(693802899, false, SyronoModule.INSTANCE);
}
