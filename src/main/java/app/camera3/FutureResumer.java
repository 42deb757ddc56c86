/*
 * A Runnable that hands a ListenableFuture's outcome to a suspended coroutine. The future's value
 * resumes the continuation normally, and an exception from get resumes it with a failure instead.
 */
package app.camera3;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Result;
import kotlin.ResultKt;

import kotlinx.coroutines.CancellableContinuationImpl;

public final class FutureResumer implements Runnable {
    public final ListenableFuture future;
    public final CancellableContinuationImpl continuation;
    public FutureResumer(CancellableContinuationImpl continuation, ListenableFuture future) {
        this.continuation = continuation;
        this.future = future;
    }

    @Override
    public final void run() {
        try {
            CancellableContinuationImpl continuation = this.continuation;
            Result.Companion companion = Result.Companion;
            // get() blocks until the future completes, so the running thread waits if the future
            // is still pending.
            continuation.resumeWith(this.future.get());
        } catch (Exception e) {
            // A failure is delivered only while the continuation is active. A
            // CancellationException from a cancelled future is also an Exception and lands here.
            if (this.continuation.isActive()) {
                CancellableContinuationImpl continuation = this.continuation;
                Result.Companion companion = Result.Companion;
                continuation.resumeWith(ResultKt.createFailure(e));
            }
        }

    }
}
