/* Stand-in for CameraX's ExtensionsManager: the stand-in camera (androidx.camera.core.StandInCamera) has no extension such as HDR. */
package androidx.camera.extensions;

import android.content.Context;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.DoneFuture;
import androidx.camera.lifecycle.ProcessCameraProvider;
import com.google.common.util.concurrent.ListenableFuture;

public final class ExtensionsManager {
    public static ListenableFuture<ExtensionsManager> getInstanceAsync(Context context, ProcessCameraProvider cameraProvider) {
        return new DoneFuture<>(new ExtensionsManager());
    }

    /**
     * Always false here, unlike CameraX, which asks the device for the mode.
     */
    public boolean isExtensionAvailable(CameraSelector baseCameraSelector, int mode) {
        return false;
    }

    public CameraSelector getExtensionEnabledCameraSelector(CameraSelector baseCameraSelector, int mode) {
        throw new IllegalArgumentException("No extension " + mode + " on this camera");
    }
}
