/* Stand-in for CameraX's ExifData (see androidx.camera.core.StandInCamera): frames write no Exif data. */
package androidx.camera.core.impl.utils;

public final class ExifData {
    public static final class Builder { }
}
