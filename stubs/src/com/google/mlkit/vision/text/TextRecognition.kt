/*
 * Stand-in for ML Kit's text recognizer on this machine, handing the work to Debian's tesseract
 * command; Spanish and English data (tesseract-ocr-spa), so that accented Latin letters are read.
 */
package com.google.mlkit.vision.text

import android.graphics.Bitmap
import android.graphics.Matrix
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import java.io.File

object TextRecognition {
    @JvmStatic
    fun getClient(options: TextRecognizerOptions) = TextRecognizer()
}

class TextRecognizer {
    fun process(image: InputImage): Task<Text> = try {
        Tasks.forResult(recognize(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /** tesseract's TSV rows of words (level 5) grouped into lines and blocks; confidence 0..100 → 0..1. */
    private fun recognize(image: InputImage): Text {
        val png = File.createTempFile("ocr", ".png")
        try {
            val upright = Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height,
                Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true)
            png.outputStream().use { upright.compress(Bitmap.CompressFormat.PNG, 100, it) }
            val process = ProcessBuilder("tesseract", png.path, "stdout", "-l", "spa+eng", "tsv").start()
            val rows = process.inputStream.bufferedReader().readLines()
            if (process.waitFor() != 0) throw IllegalStateException(process.errorStream.bufferedReader().readText())
            val words = rows.drop(1).map { it.split('\t') }.filter { it.size >= 12 && it[0] == "5" && it[11].isNotBlank() }
            val blocks = words.groupBy { it[2] }.values.map { blockWords ->
                Text.TextBlock(blockWords.groupBy { it.subList(2, 5) }.values.map { line ->
                    Text.Line(line.joinToString(" ") { it[11] }, line.map { it[10].toFloat() }.average().toFloat() / 100f)
                })
            }
            return Text(blocks)
        } finally {
            png.delete()
        }
    }
}
