/* Stand-in for CameraX's MeteringPoint (see StandInCamera): a point of the frame in 0..1 and its size. */
package androidx.camera.core;

public final class MeteringPoint {
    final float x;
    final float y;
    final float size;

    MeteringPoint(float x, float y, float size) {
        this.x = x;
        this.y = y;
        this.size = size;
    }
}
