/*
 * An empty marker interface with no members; implementing it adds no behavior.
 */
package app.core.markers;

public interface NfcMarker {
}
