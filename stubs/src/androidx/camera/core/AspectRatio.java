/* Stand-in for CameraX's AspectRatio (see StandInCamera). */
package androidx.camera.core;

public final class AspectRatio {
    public static final int RATIO_4_3 = 0;
}
