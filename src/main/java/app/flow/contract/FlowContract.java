package app.flow.contract;

/**
 * Marker interface of the flow navigation (FlowNavigator), as the view model receives it.
 */
public interface FlowContract {
}
