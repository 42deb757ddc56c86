/* Stand-in for CameraX's ImageInfo (see StandInCamera): a frame's timestamp and rotation. */
package androidx.camera.core;

import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;

public interface ImageInfo {
    TagBundle getTagBundle();
    long getTimestamp();
    int getRotationDegrees();
    void populateExifData(ExifData.Builder exifBuilder);
}
