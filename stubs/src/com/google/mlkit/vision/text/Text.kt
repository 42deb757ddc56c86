/* Stand-in for ML Kit's Text on this machine: the blocks and lines that tesseract read, with each line's confidence. */
package com.google.mlkit.vision.text

class Text(val textBlocks: List<TextBlock>) {
    class TextBlock(val lines: List<Line>)

    class Line(val text: String, val confidence: Float)
}
