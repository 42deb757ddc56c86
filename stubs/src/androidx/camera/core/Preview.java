/* Stand-in for CameraX's Preview use case (see StandInCamera): frames go to the surface provider. */
package androidx.camera.core;

import android.graphics.Bitmap;

public final class Preview extends UseCase {
    volatile SurfaceProvider surfaceProvider;

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where the preview shows: here a picture per new frame image. */
    public interface SurfaceProvider {
        void show(Bitmap frame);
    }

    public static final class Builder {
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Preview build() {
            return new Preview();
        }
    }
}
