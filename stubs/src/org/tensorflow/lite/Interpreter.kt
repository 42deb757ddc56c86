/* Stand-in for TensorFlow Lite's Interpreter (Android-native) running the document-edge model: the card is the box of pixels that differ from the background, its corners written as the model's [1][11][8][4] grid scores. */
package org.tensorflow.lite

import java.nio.ByteBuffer
import kotlin.math.abs
import kotlin.math.ln

/** The model's bytes are not read: the corners are found in the input pixels. */
class Interpreter(model: ByteBuffer, options: Options) {

    class Options {
        fun setNumThreads(numThreads: Int): Options = this
    }

    /**
     * input: [1][height][width][3] RGB values 0..255. output: [1][11][8][4] scores whose softmax over
     * the 11 x 8 cell centres gives, per channel, a corner: top-left, top-right, bottom-left,
     * bottom-right. With no card every score is 0 (all corners at the centre, an empty box).
     */
    @Suppress("UNCHECKED_CAST")
    fun run(input: Any, output: Any) {
        val image = (input as Array<Array<Array<FloatArray>>>)[0]
        val grid = (output as Array<Array<Array<FloatArray>>>)[0]
        grid.forEach { row -> row.forEach { it.fill(0f) } }
        val height = image.size
        val width = image[0].size

        // The background is the mean colour of the border pixels.
        val background = FloatArray(3)
        var borderCount = 0
        for (y in 0 until height) for (x in 0 until width) {
            if (y == 0 || x == 0 || y == height - 1 || x == width - 1) {
                for (c in 0..2) background[c] += image[y][x][c]
                borderCount++
            }
        }
        for (c in 0..2) background[c] /= borderCount

        // Rows and columns with at least 5 % of their pixels off the background belong to the card.
        val rowCounts = IntArray(height)
        val columnCounts = IntArray(width)
        for (y in 0 until height) for (x in 0 until width) {
            if ((0..2).any { abs(image[y][x][it] - background[it]) > 48f }) {
                rowCounts[y]++
                columnCounts[x]++
            }
        }
        val top = rowCounts.indexOfFirst { it >= width / 20 }
        val left = columnCounts.indexOfFirst { it >= height / 20 }
        if (top < 0 || left < 0) return
        val bottom = rowCounts.indexOfLast { it >= width / 20 } + 1
        val right = columnCounts.indexOfLast { it >= height / 20 } + 1

        grid.forEach { row -> row.forEach { it.fill(Float.NEGATIVE_INFINITY) } }
        val corners = listOf(left to top, right to top, left to bottom, right to bottom)
        corners.forEachIndexed { channel, (x, y) ->
            // Normalised to -1..1, then spread over the two nearest cell centres on each axis so
            // that the expected centre is the corner itself.
            val (column, columnWeight) = cell(2f * x / width - 1f, 8)
            val (row, rowWeight) = cell(2f * y / height - 1f, 11)
            for (dy in 0..1) for (dx in 0..1) {
                val weight = (if (dy == 0) 1 - rowWeight else rowWeight) * (if (dx == 0) 1 - columnWeight else columnWeight)
                grid[row + dy][column + dx][channel] = ln(weight)
            }
        }
    }

    /** The cell whose centre (2i + 1) / cells - 1 lies at or below v, and v's share toward the next one. */
    private fun cell(v: Float, cells: Int): Pair<Int, Float> {
        val position = ((v + 1f) * cells - 1f) / 2f
        val index = position.toInt().coerceIn(0, cells - 2)
        return index to (position - index).coerceIn(0f, 1f)
    }
}
