/* Stand-in for CameraX's CameraControl (see StandInCamera): the fixed-focus stand-in is always in focus. */
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public final class CameraControl {
    public ListenableFuture<FocusMeteringResult> startFocusAndMetering(FocusMeteringAction action) {
        return new DoneFuture<>(new FocusMeteringResult(true));
    }
}
