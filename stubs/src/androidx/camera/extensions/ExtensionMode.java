/* Stand-in for CameraX's ExtensionMode (see androidx.camera.core.StandInCamera). */
package androidx.camera.extensions;

public final class ExtensionMode {
    public static final int HDR = 2;
}
