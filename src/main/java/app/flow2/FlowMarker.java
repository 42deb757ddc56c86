/*
 * Declares an empty marker interface; implementing it requires no methods.
 */
package app.flow2;

public interface FlowMarker {}
