/*
 * Stand-in for CameraX's PreviewView: a view that shows the stand-in camera's current image
 * (androidx.camera.core.StandInCamera), scaled to fill or fit, and maps taps to metering points.
 */
package androidx.camera.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public final class PreviewView extends FrameLayout {
    public enum ScaleType { FILL_CENTER, FIT_CENTER }

    public enum ImplementationMode { PERFORMANCE, COMPATIBLE }

    private final ImageView picture;
    private ScaleType scaleType;
    private ImplementationMode implementationMode = ImplementationMode.PERFORMANCE;

    public PreviewView(Context context) {
        super(context);
        picture = new ImageView(context);
        addView(picture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setScaleType(ScaleType.FILL_CENTER);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
        picture.setScaleType(scaleType == ScaleType.FILL_CENTER ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
    }

    public ImplementationMode getImplementationMode() {
        return implementationMode;
    }

    /**
     * Only kept in this stub, unlike CameraX, where the mode picks the kind of surface used for
     * the preview.
     */
    public void setImplementationMode(ImplementationMode implementationMode) {
        this.implementationMode = implementationMode;
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        // Takes a bitmap and shows it in the ImageView here, unlike CameraX, which hands the
        // camera a Surface for each surface request.
        return frame -> post(() -> picture.setImageBitmap(frame));
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }
}
