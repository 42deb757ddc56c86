/*
 * Acts as a one-argument Kotlin function that turns a List into a successful DetectionResult,
 * resumes the stored continuation with it and returns Unit.
 */
package app.idscan;

import java.util.List;

import app.analysis.DetectionResult;
import app.geometry.BoundingBox;
import app.geometry.ImageSize;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;

/**
 * Resumes the continuation with a detection result that reports whether the list is non-empty.
 */
public final class ListCallback implements Function1 {

    public final SafeContinuation continuation;

    public ListCallback(SafeContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public final Object invoke(Object o) {
        final List it = (List) o;
        final SafeContinuation continuation = this.continuation;
        final Result.Companion companion = Result.Companion;
        // The fifth argument is size() > 0, so an empty list gives false and [x] gives true. A
        // null argument throws NullPointerException before the continuation resumes.
        continuation.resumeWith(new DetectionResult(true, new ImageSize(0, 0), new ImageSize(0, 0), new BoundingBox(0.0f, 0.0f, 0.0f, 0.0f), it.size() > 0, null, 0.0f, 0.0f, null, null, null, null, null, null, null, null, null, null));
        return Unit.INSTANCE;
    }
}
