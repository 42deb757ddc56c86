/*
 * An empty marker interface that declares no methods, so implementing it requires nothing.
 */
package contract.legacy;

public interface TrackingContract {}
