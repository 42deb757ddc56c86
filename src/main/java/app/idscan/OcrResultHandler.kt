/*
 * Turns an ML Kit text-recognition result into a DetectionResult and hands it to the waiting
 * coroutine. Every recognized line is joined into one raw string, and the line confidences are
 * averaged. That average is checked against the threshold, and only a passing average lets the
 * registry check and parse the content for the country's alpha3 code and ID type. Each invoke
 * resumes the continuation once.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.mlkit.vision.text.Text
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import kotlin.coroutines.Continuation

internal class OcrResultHandler(private val recognizer: MlKitIdRecognizer, private val threshold: Double, private val country: IdCountry, private val type: IdType, private val continuation: Continuation<DetectionResult>) {
    operator fun invoke(visionText: Text) {
        val textBlocks = visionText.textBlocks
        val parserRegistry = recognizer.parserRegistry

        // Summed across all blocks, so every line counts equally no matter which block it belongs
        // to.
        var confidenceSum = 0f
        var lineCount = 0

        val rawTextBuilder = StringBuilder()
        textBlocks.forEach { block ->
            block.lines.forEach { line ->
                lineCount++
                confidenceSum += line.confidence

                    // The separator goes only between lines, so one line yields its text alone and
                    // no lines yield an empty string.
                    if (rawTextBuilder.isNotEmpty()) {
                        rawTextBuilder.append("<<")
                    }

                rawTextBuilder.append(line.text)
            }
        }

        val raw = rawTextBuilder.toString()

        // With no lines the average is 0, and a NaN average also becomes 0. For example, two lines
        // at 0.8 and 0.6 give 0.7.
        val avgConfidence = (if (lineCount > 0) confidenceSum / lineCount else 0f).let {
            if (it.isNaN()) 0f else it
        }

        val isValid = avgConfidence >= threshold
        val content = IdTextContent(isValid, avgConfidence, raw)
        // There are three outcomes. Below the threshold, the first flag is true but the input is
        // invalid. Above the threshold but rejected by the registry, the first flag is false.
        // Accepted content is returned parsed.
        val detectionResults = if (content.isValid) {
            if (parserRegistry.isValid(country.alpha3, type, content)) {
                val parsedContent = parserRegistry.parseContent(country.alpha3, type, content)
                DetectionResult(true, idTextContent = parsedContent, isIdTextValid = true)
            } else {
                DetectionResult(false, idTextContent = content.copy(isValid = false), isIdTextValid = false)
            }
        } else {
            DetectionResult(true, idTextContent = content.copy(isValid = false), isIdTextValid = false)
        }
        continuation.resumeWith(Result.success(detectionResults))
    }
}
