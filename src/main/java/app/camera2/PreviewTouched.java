/*
 * Immutable camera event that carries the preview touch point, with value equality on both
 * coordinates.
 */
package app.camera2;

public final class PreviewTouched implements CameraEvent {
    public final float touchX;
    public final float touchY;
    public PreviewTouched(float touchX, float y) {
        this.touchX = touchX;
        this.touchY = y;
    }

    @Override
    public final String toString() {
        return "PreviewTouched(x=" + this.touchX + ", y=" + this.touchY + ")";
    }

    @Override
    public final int hashCode() {
        // Combines the two float hashes as x * 31 + y, so equal points always hash alike.
        int result = Float.hashCode(this.touchX);
        result = result * 31 + Float.hashCode(this.touchY);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof PreviewTouched)) {
            return false;
        } else if (Float.compare(this.touchX, ((PreviewTouched)other).touchX) != 0) {
            return false;
        } else if (Float.compare(this.touchY, ((PreviewTouched)other).touchY) != 0) {
            return false;
        } else {
            return true;
        }
    }
}
