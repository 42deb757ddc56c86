/*
 * Declares an empty marker interface with no methods for implementers.
 */
package app.images;

public interface ImageMarker {}
