/*
 * Holds one shared composable lambda, created at class load from the ReviewProgressItemContent
 * singleton with a fixed key and the untracked flag.
 */
package app.compose.preview;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Static [androidx.compose.runtime.internal.ComposableLambda] singleton for the preview screen.
 */
public abstract class PreviewScreenLambdas {
    public static final ComposableLambda reviewProgressItemContentLambda = ComposableLambdaKt.composableLambdaInstance(-516330155, false, ReviewProgressItemContent.INSTANCE.getInstance());
}
