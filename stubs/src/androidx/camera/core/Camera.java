/* Stand-in for CameraX's Camera (see StandInCamera): what binding returns. */
package androidx.camera.core;

public final class Camera {
    private final CameraControl cameraControl;

    Camera(CameraControl cameraControl) {
        this.cameraControl = cameraControl;
    }

    public CameraControl getCameraControl() {
        return cameraControl;
    }
}
