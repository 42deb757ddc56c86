/* Stand-in for CameraX's MeteringPointFactory (see StandInCamera): view pixels to a point of the frame. */
package androidx.camera.core;

public final class MeteringPointFactory {
    private final float width;
    private final float height;

    public MeteringPointFactory(float width, float height) {
        this.width = Math.max(width, 1f);
        this.height = Math.max(height, 1f);
    }

    public MeteringPoint createPoint(float x, float y) {
        return createPoint(x, y, 0.15f);
    }

    public MeteringPoint createPoint(float x, float y, float size) {
        return new MeteringPoint(x / width, y / height, size);
    }
}
