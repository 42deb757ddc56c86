/*
 * Turns recognized passport text into a DetectionResult. PassportMrzScanner extracts the MRZ, and
 * only a valid extraction is parsed. The waiting coroutine is resumed with the parsed data and its
 * validity, or else with the invalid extraction.
 */
package app.idscan

import app.analysis.DetectionResult
import com.google.mlkit.vision.text.Text
import kotlin.coroutines.Continuation

class PassportResultHandler(private val parser: PassportMrzScanner, private val continuation: Continuation<DetectionResult>) {
    operator fun invoke(visionText: Text) {
        val mrzContent = parser.extractMrz(text = visionText)

        val detectionResult = if (mrzContent.isValid) {
            val parsedText = PassportMrzScanner.parseMrz(mrzContent)
            DetectionResult(true, isMrzValid = parsedText.isValid, passportContent = parsedText)
        } else {
            DetectionResult(false, isMrzValid = mrzContent.isValid, passportContent = mrzContent)
        }
        continuation.resumeWith(Result.success(detectionResult))
    }
}
