/*
 * An empty interface: a type tag with nothing to implement.
 */
package app.core.markers;

public interface CaptureMarker {
}
