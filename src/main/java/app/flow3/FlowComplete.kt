/*
 * Flow result: the last screen of the last step is done.
 */
package app.flow3

object FlowComplete : FlowResult()
