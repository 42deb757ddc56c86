/*
 * Decodes a passport's machine-readable zone from ML Kit recognized text. extractMrz keeps
 * MRZ-shaped lines, joins them and averages their confidence; parseMrz slices the result at fixed
 * offsets and validates fields with verifyCheckDigit. parseMrz throws unless the text has 88 or
 * more characters and '<<' in the name field.
 */
package app.idscan

import androidx.camera.core.ImageProxy
import camera.FrameAnalyzer
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognizer
import com.syrono.data.transactions.model.PassportContent
import license.DateConverter
import java.util.Locale
import java.util.regex.Pattern

class PassportMrzScanner(
    val textRecognizer: TextRecognizer
) : FrameAnalyzer {

    /**
     * With matches() the whole cleaned line must be 43 to 45 characters of uppercase letters,
     * digits or '<'.
     */
    private val mrzPattern: Pattern = Pattern.compile("^[A-Z0-9<]{43,45}")
    /**
     * Matches any line containing at least one digit.
     */
    private val digitPattern: Pattern = Pattern.compile("(.)*(\\d)(.)*")
    private val minConfidence = 0.72

    override suspend fun analyze(imageProxy: ImageProxy): PassportContent {
        TODO("Not yet implemented")
    }

    fun extractMrz(text: Text): PassportContent {
        var mrzText = ""
        var confidence = 0f
        var lines = 0
        text.textBlocks.forEach { block ->
            block.lines.forEach { line ->
                val lineText =
                    line.text.replace(" ", "").replace("«", "<").uppercase(Locale.ENGLISH).trim()
                // Before matching, spaces are removed and '«' becomes '<', so 'P<UTO«DOE' is
                // tested as 'P<UTO<DOE'.
                if (mrzPattern.matcher(lineText).matches()) {
                    val digitMatcher = digitPattern.matcher(lineText)
                    // Kept if it starts with 'P' and contains '<<', or has any digit.
                    if ((lineText.startsWith("P") && lineText.contains("<<")) || digitMatcher.matches()) {
                        mrzText += lineText
                        confidence += line.confidence
                        lines++
                    }
                }
            }
        }
        confidence /= lines
        if (confidence.isNaN())
            confidence = 0f

        // The concatenation must be exactly 88 characters, the length of two 44-character lines.
        val valid =
            mrzText.count() == 88 && mrzText.startsWith("P") && confidence >= minConfidence
        return PassportContent(
            isValid = valid,
            confidence = confidence,
            text = mrzText
        )
    }

    companion object {
        fun parseMrz(content: PassportContent): PassportContent {

            val mrz = content.text!!
            // First MRZ line: document type, issuing country and name
            val mrz1 = mrz.substring(0, 44)
            val documentType = cleanName(mrz1.substring(1, 2))
            val issuingCountry = cleanName(mrz1.substring(2, 5))
            val name = mrz1.substring(5, mrz1.count())
            // The name splits at the first '<<', e.g. 'DOE<<JOHN<PAUL<<<' gives last name 'DOE'
            // and first name 'JOHN PAUL'.
            var splitIndex = name.indexOf("<<")
            val lastName = cleanName(name.substring(0, splitIndex))
            val firstName = cleanName(name.substring(splitIndex + 2, name.count()))

            val mrz2 = mrz.substring(44, mrz.count())
            val documentNumber = cleanName(mrz2.substring(0, 9))
            // Check digits pass through normalizeDigits, so a filler '<' is read as 0.
            val documentCheckDigit = normalizeDigits(mrz2.substring(9, 10))
            val nationality = cleanName(mrz2.substring(10, 13))
            val birthDate = mrz2.substring(13, 19)
            val birthDateCheckDigit = normalizeDigits(mrz2.substring(19, 20))
            val sex = cleanName(mrz2.substring(20, 21))
            val expirationDate = mrz2.substring(21, 27)
            val expirationDateCheckDigit = normalizeDigits(mrz2.substring(27, 28))
            val personalNumber = cleanName(mrz2.substring(28, 42))
            val personalNumberCheckDigit = normalizeDigits(mrz2.substring(42, 43))
            // Composite check: document number, birth date, and expiration through personal
            // number, each with its check digit.
            val digitsCheck =
                normalizeDigits(
                    mrz2.substring(0, 10) + mrz2.substring(13, 20) + mrz2.substring(
                        21,
                        43
                    )
                )
            // Left unnormalized, so a '<' here fails toIntOrNull and the whole result is invalid.
            val digitsCheckDigit = mrz2.substring(43, 44)
            // Built with valid false; the real flag is set by the copy below.
            val finalDetection = PassportContent(
                false, content.confidence, content.text, documentType, issuingCountry,
                lastName, firstName,
                documentNumber, documentCheckDigit, nationality, birthDate, birthDateCheckDigit,
                sex, expirationDate, expirationDateCheckDigit, personalNumber,
                personalNumberCheckDigit, digitsCheck, digitsCheckDigit
            )

            val valid =
                verifyCheckDigit(finalDetection.passportNumber, finalDetection.passportNumberDigitCheck) &&
                        verifyCheckDigit(finalDetection.birthDate, finalDetection.birthDateDigitCheck) &&
                        verifyCheckDigit(finalDetection.expirationDate, finalDetection.expirationDateDigitCheck) &&
                        verifyCheckDigit(finalDetection.personalNumber, finalDetection.personalNumberDigitCheck) &&
                        verifyCheckDigit(finalDetection.stringDigitCheck, finalDetection.digitCheck)

            // Dates are verified as raw six-digit strings before DateConverter replaces them.
            return finalDetection.copy(
                birthDate = DateConverter.fromShortBirthDate(finalDetection.birthDate!!),
                expirationDate = DateConverter.fromShortDate(finalDetection.expirationDate!!),
                isValid = valid
            )
        }

        fun verifyCheckDigit(field: String?, checkDigitString: String?): Boolean {
            if (field == null)
                return false
            // A missing or non-numeric check digit fails.
            val checkDigit = checkDigitString?.toIntOrNull() ?: return false

            var result = 0

            // Sums character values times weights 7, 3, 1 repeating; e.g. '520727' gives
            // 35+6+0+49+6+7 = 103, so check digit 3.
            field.forEachIndexed { index, char ->
                val charWeight = char.uppercaseChar().let {
                    // Digits count as themselves, letters A to Z as 10 to 35, and '<' or anything
                    // else as 0.
                    when (it) {
                        in '0'..'9' -> it - '0'
                        in 'A'..'Z' -> it - 'A' + 10
                        else -> 0
                    }
                } * when (index % 3) {
                    0 -> 7
                    1 -> 3
                    2 -> 1
                    else -> 0
                }
                result += charWeight
            }
            return result % 10 == checkDigit
        }
    }
}
