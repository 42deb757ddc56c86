package app.geometry

/**
 * Represents the dimensions of an image.
 *
 * @param width The width of the image in pixels.
 * @param height The height of the image in pixels.
 */
data class ImageSize(val width: Int, val height: Int)
