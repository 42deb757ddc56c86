package app.geometry

/**
 * Represents a bounding box by its boundary coordinates.
 *
 * @param left Left boundary point.
 * @param right Right boundary point.
 * @param top Top boundary point.
 * @param bottom Bottom boundary point.
 */
data class BoundingBox(val left: Float, val top: Float, val right: Float, val bottom: Float)
