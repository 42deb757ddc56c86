/*
 * Maps a country code and ID type, both matched without regard to case, to a list of preprocessing
 * rules. Each supported pair gets a confidence threshold, the default grayscale rule and a
 * Gaussian blur. Any other pair gets an empty list, not an error.
 */
package app.rules

import app.validation.PreprocessingRule
import com.syrono.model.IdType

/**
 * Preprocessing rules per country and ID type
 */
abstract class CountryRules {
    companion object {
        /**
         * Builds a new list on each call. The country is checked first and the ID type second, so
         * a known country with another ID type gets the same empty list as an unknown country.
         */
        fun rulesFor(countryCode: String, idType: String): List<PreprocessingRule> {
            return when (countryCode.lowercase()) {
                "slv" -> {
                    // Only the input is lowercased and the type string is compared as is, so a
                    // match needs that string to be lowercase.
                    if (idType.lowercase() == IdType.GOVERNMENT_ID.type) {
                        // Threshold 0.8, then the no-argument rule, then a 23 by 23 blur with
                        // sigma 4.9, the largest kernel of the three countries.
                        listOf(
                        PreprocessingRule(
                            preprocessingAlgorithm = PreprocessingAlgorithm.CONFIDENCE_THRESHOLD,
                            config = mapOf(ParameterKey.THRESHOLD to 0.8)
                        ),
                        PreprocessingRule(),
                        PreprocessingRule(
                            preprocessingAlgorithm = PreprocessingAlgorithm.GAUSSIAN_BLUR,
                            config = mapOf(
                                ParameterKey.KERNEL_SIZE_WIDTH to 23.0,
                                ParameterKey.KERNEL_SIZE_HEIGHT to 23.0,
                                ParameterKey.SIGMA to 4.9
                            )
                        ))
                    } else {
                        emptyList()
                    }
                }
                "usa" -> {
                    if (idType.lowercase() == IdType.DRIVERS_LICENSE.type) {
                        // Same steps as the slv list, but with a 5 by 5 kernel and sigma 1.2.
                        listOf(
                            PreprocessingRule(
                                preprocessingAlgorithm = PreprocessingAlgorithm.CONFIDENCE_THRESHOLD,
                                config = mapOf(ParameterKey.THRESHOLD to 0.8)
                            ),
                            PreprocessingRule(),
                            PreprocessingRule(
                                preprocessingAlgorithm = PreprocessingAlgorithm.GAUSSIAN_BLUR,
                                config = mapOf(
                                    ParameterKey.KERNEL_SIZE_WIDTH to 5.0,
                                    ParameterKey.KERNEL_SIZE_HEIGHT to 5.0,
                                    ParameterKey.SIGMA to 1.2
                                )
                            )
                        )
                    } else {
                        emptyList()
                    }
                }
                "mex" -> {
                    if (idType.lowercase() == IdType.GOVERNMENT_ID.type) {
                        // Threshold 0.75 is lower than the other two, and the 3 by 3 kernel with
                        // sigma 1.9 is the smallest.
                        listOf(
                            PreprocessingRule(
                                preprocessingAlgorithm = PreprocessingAlgorithm.CONFIDENCE_THRESHOLD,
                                config = mapOf(ParameterKey.THRESHOLD to 0.75)
                            ),
                            PreprocessingRule(),
                            PreprocessingRule(
                                preprocessingAlgorithm = PreprocessingAlgorithm.GAUSSIAN_BLUR,
                                config = mapOf(
                                    ParameterKey.KERNEL_SIZE_WIDTH to 3.0,
                                    ParameterKey.KERNEL_SIZE_HEIGHT to 3.0,
                                    ParameterKey.SIGMA to 1.9
                                )
                            )
                        )
                    } else {
                        emptyList()
                    }
                }
                else -> emptyList()
            }
        }
    }
}
