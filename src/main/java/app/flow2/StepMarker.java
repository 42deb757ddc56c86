/*
 * Declares an empty marker interface carrying no methods or constants.
 */
package app.flow2;

public interface StepMarker {}
