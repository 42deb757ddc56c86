/*
 * Base of the results of a flow navigation: NavigateTo, FlowCancelled, FlowComplete and
 * FlowUnavailable.
 */
package app.flow3

abstract class FlowResult
