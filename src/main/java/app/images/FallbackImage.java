/*
 * Keeps one resource ID as an immutable ImageSource, and equals, hashCode and toString are all
 * derived from that single field.
 */
package app.images;

/** Represents an image given by a fallback bitmap resource ID. */
public final class FallbackImage extends ImageSource {
  public final int fallbackBitmapRes;

  public FallbackImage(int fallbackBitmapRes) {
    super();
    this.fallbackBitmapRes = fallbackBitmapRes;
  }

  @Override
  public final String toString() {
    return "Image(fallbackBitmapRes=" + fallbackBitmapRes + ")";
  }

  @Override
  public final int hashCode() {
    return Integer.hashCode(fallbackBitmapRes);
  }

  /**
   * Two instances are equal exactly when their IDs match, so FallbackImage(5) equals another
   * FallbackImage(5), and both hash to Integer.hashCode(5), which is 5.
   */
  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else {
      if (!(other instanceof FallbackImage)) {
        return false;
      } else {
        FallbackImage image = (FallbackImage) other;
        if (fallbackBitmapRes != image.fallbackBitmapRes) {
          return false;
        }
        return true;
      }
    }
  }
}
