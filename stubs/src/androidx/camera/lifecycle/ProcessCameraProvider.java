/*
 * Stand-in for CameraX's ProcessCameraProvider: binds use cases to the stand-in camera
 * (androidx.camera.core.StandInCamera, fed from the images named by -Donboardid.camera.images)
 * until unbindAll or the end of the lifecycle.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.core.StandInCamera;
import androidx.camera.core.UseCaseGroup;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        return new DoneFuture<>(INSTANCE);
    }

    public Camera bindToLifecycle(LifecycleOwner lifecycleOwner, CameraSelector cameraSelector, UseCaseGroup useCaseGroup) {
        Camera camera = StandInCamera.bind(useCaseGroup);
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) StandInCamera.unbind(useCaseGroup);
        });
        return camera;
    }

    public void unbindAll() {
        StandInCamera.unbindAll();
    }
}
