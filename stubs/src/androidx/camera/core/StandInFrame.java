/*
 * A frame of the stand-in camera (see StandInCamera): the picture as an NV21 android.media.Image
 * (plane 0 = Y, planes 1 and 2 = interleaved VU), upright; closing it lets the next frame come.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import java.nio.ByteBuffer;
import java.util.concurrent.Semaphore;

final class StandInFrame implements ImageProxy {
    /** The picture and its Y and VU bytes, computed once per image file. */
    static final class Pixels {
        final Bitmap bitmap;
        final int width;
        final int height;
        final byte[] y;
        final byte[] vu;

        Pixels(Bitmap picture) {
            width = picture.getWidth() & ~1;
            height = picture.getHeight() & ~1;
            bitmap = picture;
            int[] argb = new int[width * height];
            picture.getPixels(argb, 0, width, 0, 0, width, height);
            y = new byte[width * height];
            vu = new byte[width * height / 2];
            for (int row = 0; row < height; row++) {
                for (int column = 0; column < width; column++) {
                    int p = argb[row * width + column];
                    int r = p >> 16 & 0xff, g = p >> 8 & 0xff, b = p & 0xff;
                    y[row * width + column] = (byte) (0.299 * r + 0.587 * g + 0.114 * b);
                    if (row % 2 == 0 && column % 2 == 0) {
                        int k = row / 2 * width + column;
                        vu[k] = (byte) Math.max(0, Math.min(255, (int) (0.5 * r - 0.419 * g - 0.081 * b + 128)));
                        vu[k + 1] = (byte) Math.max(0, Math.min(255, (int) (-0.169 * r - 0.331 * g + 0.5 * b + 128)));
                    }
                }
            }
        }
    }

    private final Pixels pixels;
    private final Semaphore free;
    private boolean closed;
    private Rect cropRect;
    private final long timestamp = System.nanoTime();

    StandInFrame(Pixels pixels, Semaphore free) {
        this.pixels = pixels;
        this.free = free;
        this.cropRect = new Rect(0, 0, pixels.width, pixels.height);
    }

    @Override
    public synchronized void close() {
        if (!closed) free.release();
        closed = true;
    }

    @Override public Rect getCropRect() { return cropRect; }
    @Override public void setCropRect(Rect rect) { cropRect = rect; }
    @Override public int getFormat() { return ImageFormat.YUV_420_888; }
    @Override public int getWidth() { return pixels.width; }
    @Override public int getHeight() { return pixels.height; }
    /**
     * Gives no planes in this stub, unlike a CameraX ImageProxy, which exposes the image's planes;
     * the Y and VU bytes are reachable only through getImage.
     */
    @Override public PlaneProxy[] getPlanes() { return new PlaneProxy[0]; }

    @Override
    public ImageInfo getImageInfo() {
        return new ImageInfo() {
            @Override public TagBundle getTagBundle() { return TagBundle.emptyBundle(); }
            @Override public long getTimestamp() { return timestamp; }
            // Rotation is always 0 and the tag bundle empty here, since each frame is already
            // upright, whereas CameraX reports the rotation the frame needs.
            @Override public int getRotationDegrees() { return 0; }
            @Override public void populateExifData(ExifData.Builder exifBuilder) { }
        };
    }

    @Override
    public Image getImage() {
        return new Image() {
            @Override public int getFormat() { return ImageFormat.YUV_420_888; }
            @Override public int getWidth() { return pixels.width; }
            @Override public int getHeight() { return pixels.height; }
            @Override public long getTimestamp() { return timestamp; }
            @Override public int getTransform() { return 0; }
            @Override public int getScalingMode() { return 0; }
            @Override public Plane[] getPlanes() { return new Plane[] {plane(pixels.y), plane(pixels.vu), plane(pixels.vu)}; }
            @Override public void close() { StandInFrame.this.close(); }
        };
    }

    private Image.Plane plane(byte[] bytes) {
        return new Image.Plane() {
            @Override public int getRowStride() { return pixels.width; }
            @Override public int getPixelStride() { return 1; }
            @Override public ByteBuffer getBuffer() { return ByteBuffer.wrap(bytes); }
        };
    }
}
