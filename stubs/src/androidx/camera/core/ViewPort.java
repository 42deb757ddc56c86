/* Stand-in for CameraX's ViewPort (see StandInCamera): aspect ratio, rotation and scale type, kept only. */
package androidx.camera.core;

import android.util.Rational;

public final class ViewPort {
    public static final int FILL_CENTER = 1;
    final Rational aspectRatio;
    final int rotation;
    final int scaleType;

    ViewPort(Rational aspectRatio, int rotation, int scaleType) {
        this.aspectRatio = aspectRatio;
        this.rotation = rotation;
        this.scaleType = scaleType;
    }

    public static final class Builder {
        private final Rational aspectRatio;
        private final int rotation;
        private int scaleType = FILL_CENTER;

        public Builder(Rational aspectRatio, int rotation) {
            this.aspectRatio = aspectRatio;
            this.rotation = rotation;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public ViewPort build() {
            return new ViewPort(aspectRatio, rotation, scaleType);
        }
    }
}
