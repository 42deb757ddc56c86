/* Stand-in for CameraX's ImageProxy (see StandInCamera): a camera frame and its android.media.Image. */
package androidx.camera.core;

import android.graphics.Rect;
import android.media.Image;

public interface ImageProxy extends AutoCloseable {
    @Override
    void close();
    Rect getCropRect();
    void setCropRect(Rect rect);
    int getFormat();
    int getWidth();
    int getHeight();
    PlaneProxy[] getPlanes();
    ImageInfo getImageInfo();
    Image getImage();

    interface PlaneProxy { }
}
