/*
 * Callback that takes a Throwable and releases every camera use case bound through the provider
 * future it holds. It ignores the Throwable, so it behaves the same whatever ended the work.
 */
package app.camera3;

import androidx.camera.lifecycle.ProcessCameraProvider;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CameraUnbinder implements Function1<Throwable, Unit> {
    public final ListenableFuture cameraProviderFuture;

    public CameraUnbinder(ListenableFuture cameraProviderFuture) {
        this.cameraProviderFuture = cameraProviderFuture;
    }

    // Unbinds all use cases if the provider is already available; failures are ignored.
    @Override
    public final Unit invoke(Throwable it) {
        try {
            // Checking isDone first means get() returns at once instead of blocking; a provider
            // that is still pending is simply left bound.
            if (cameraProviderFuture.isDone()) {
                ProcessCameraProvider cameraProvider = (ProcessCameraProvider)cameraProviderFuture.get();
                if (cameraProvider != null) {
                    cameraProvider.unbindAll();
                }
            }
        } catch (Exception ignored) {
        }
        return Unit.INSTANCE;
    }
}
