/*
 * Pairs a preprocessing algorithm with numeric parameters keyed by ParameterKey.
 */
package app.validation

import app.rules.ParameterKey
import app.rules.PreprocessingAlgorithm

data class PreprocessingRule(
    val preprocessingAlgorithm: PreprocessingAlgorithm, // Preprocess algorithm
    val config: Map<ParameterKey, Double> // Configuration for the algorithm keyed by ParameterKey
) {
    /**
     * Default rule: grayscale with no parameters.
     */
    constructor(): this(PreprocessingAlgorithm.GRAYSCALE, emptyMap())
}
