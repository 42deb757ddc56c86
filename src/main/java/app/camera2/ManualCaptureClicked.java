/*
 * Singleton camera event for a manual capture tap; use INSTANCE.
 */
package app.camera2;

public final class ManualCaptureClicked implements CameraEvent {
    public static final ManualCaptureClicked INSTANCE = new ManualCaptureClicked();

    @Override
    public final String toString() {
        return "ManualCaptureClicked";
    }

    @Override
    public final int hashCode() {
        return -492073047;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            // Every ManualCaptureClicked equals every other, which matches the constant hashCode,
            // so a second instance still compares equal to INSTANCE.
            return !(other instanceof ManualCaptureClicked) ? false : true;
        }
    }
}
