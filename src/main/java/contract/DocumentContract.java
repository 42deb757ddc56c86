/*
 * An empty marker interface with no methods, so implementing it adds no behavior.
 */
package contract;

public interface DocumentContract {}
