/*
 * Flow result: the step or screen to move to cannot be found.
 */
package app.flow3

object FlowUnavailable : FlowResult()
