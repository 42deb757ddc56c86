/*
 * The steps applied before ID text recognition: a confidence threshold, grayscale, Gaussian blur.
 */
package app.rules

enum class PreprocessingAlgorithm {
    CONFIDENCE_THRESHOLD,
    GRAYSCALE,
    GAUSSIAN_BLUR,
}
