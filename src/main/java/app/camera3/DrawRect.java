/*
 * Immutable pair of a top-left point and a size, each packed into a long in the way Compose's
 * Offset and Size store them, with value equality over both.
 */
package app.camera3;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;

public final class DrawRect {
    public final long size;
    public final long topLeft;

    /**
     * Arguments come topLeft first, then size. Both must be packed Offset and Size values, not raw
     * coordinates.
     */
    public DrawRect(long topLeft, long size) {
        this.topLeft = topLeft;
        this.size = size;
    }

    @Override
    public final String toString() {
        return "DrawRect(topLeft=" + Offset.toString_impl(this.topLeft) + ", size=" + Size.toString_impl(this.size) + ")";
    }

    @Override
    public final int hashCode() {
        // Hashes through the packed-value helpers, so rects with equal Offset and Size hash alike,
        // combined with the usual 31 multiplier.
        int result = Offset.hashCode_impl(this.topLeft);
        result = result * 31 + Size.hashCode_impl(this.size);
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DrawRect)) {
            return false;
        } else if (!Offset.equals_impl0(this.topLeft, ((DrawRect)other).topLeft)) {
            return false;
        } else if (!Size.equals_impl0(this.size, ((DrawRect)other).size)) {
            return false;
        } else {
            return true;
        }
    }
}
