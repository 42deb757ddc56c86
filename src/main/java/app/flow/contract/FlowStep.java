package app.flow.contract;

/**
 * Marker interface for a step of the flow.
 */
public interface FlowStep {
}
