/* Stand-in for CameraX's UseCase (see StandInCamera): the camera it is bound to, if any. */
package androidx.camera.core;

public abstract class UseCase {
    volatile StandInCamera camera;
}
