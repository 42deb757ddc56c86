/*
 * Creates four composable lambdas at class load for the button label singletons and exposes
 * them as fields for reuse. It also builds four preview lambdas whose results are discarded.
 */
package app.compose.registry;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaRegistry {
    /**
     * Each call pairs a fixed key with a content singleton and passes false, which marks the
     * lambda as untracked.
     */
    public static final ComposableLambda errorCancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(2010697203, false, ErrorCancelButtonLambda.INSTANCE);

    public static final ComposableLambda retryButtonLambda = ComposableLambdaKt.composableLambdaInstance(-940954458, false, RetryButtonLambda.INSTANCE);

    public static final ComposableLambda continueButtonLambda = ComposableLambdaKt.composableLambdaInstance(2031001871, false, ContinueButtonLambda.INSTANCE);

    public static final ComposableLambda scanningCancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(514657468, false, ScanningCancelButtonLambda.INSTANCE);

    static {
        // These instances are only built; no reference to them is kept, so nothing can reach them
        // through this class.
        ComposableLambdaKt.composableLambdaInstance(864078747, false, ReadingPhotoStatePreviewLambda.instance);
        ComposableLambdaKt.composableLambdaInstance(87594482, false, ScanCompletePreviewLambda.instance);
        ComposableLambdaKt.composableLambdaInstance(44870741, false, ScanFailedPreviewLambda.instance);
        ComposableLambdaKt.composableLambdaInstance(-2021620677, false, ConnectingChipPreviewLambda.instance);
    }
}
