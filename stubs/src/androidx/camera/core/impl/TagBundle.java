/* Stand-in for CameraX's TagBundle (see androidx.camera.core.StandInCamera): frames carry no tags. */
package androidx.camera.core.impl;

public final class TagBundle {
    private static final TagBundle EMPTY = new TagBundle();

    public static TagBundle emptyBundle() {
        return EMPTY;
    }
}
