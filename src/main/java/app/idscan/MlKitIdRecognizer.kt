/*
 * Runs OCR on a bitmap of an identity document for a chosen ID type and country. recognizeId first
 * checks the selection and looks up the rules for that country and type. It then applies the image
 * preprocessing those rules list and suspends until the ML Kit recognizer task finishes.
 * OcrResultHandler resumes it on success, and RecognitionFailureListener resumes it on failure.
 * The same rule list also supplies the confidence threshold, and the handler reads the parser
 * registry back through this instance.
 */
package app.idscan

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.parsing.IdTextParserRegistry
import app.rules.CountryCode
import app.rules.CountryRules
import app.rules.ParameterKey
import app.rules.PreprocessingAlgorithm
import app.validation.PreprocessingRule
import camera.FrameAnalyzer
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognizer
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import kotlin.coroutines.suspendCoroutine
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

class MlKitIdRecognizer(private val textRecognizer: TextRecognizer, val parserRegistry: IdTextParserRegistry) : FrameAnalyzer {

    override suspend fun analyze(proxy: ImageProxy): DetectionResult {
        TODO("Not yet implemented")
    }

    suspend fun recognizeId(bitmap: Bitmap, selectedIdOption: Any?): DetectionResult {
        try {
            // The option must be a Pair of IdType and IdCountry. Any other shape returns an
            // invalid-input result instead of throwing.
            val pair = selectedIdOption as? Pair<*, *> ?: return DetectionResult(false, isIdTextValid = false)

            val type = pair.first as? IdType ?: return DetectionResult(false, isIdTextValid = false)
            val country = pair.second as? IdCountry ?: return DetectionResult(false, isIdTextValid = false)
            val countryCode = country.alpha3
            // Countries without a CountryCode entry are rejected before any rule lookup. Matching
            // ignores case.
            val countryCodeEnum = CountryCode.entries.find { it.code.equals(countryCode, ignoreCase = true) }
            if (countryCodeEnum == null) {
                return DetectionResult(false, isIdTextValid = false)
            }
            val rules = CountryRules.rulesFor(country.alpha3, type.name)
            // Only the first CONFIDENCE_THRESHOLD rule counts. If there is no such rule or no
            // THRESHOLD value, the threshold is 0.0, so any non-negative average passes.
            val confidenceThreshold = rules.find {
                it.preprocessingAlgorithm == PreprocessingAlgorithm.CONFIDENCE_THRESHOLD
            }?.config?.get(ParameterKey.THRESHOLD) ?: 0.0

            val preProcessedBitmap = applyPreprocessingRules(bitmap, rules)

            val inputImage = InputImage.fromBitmap(preProcessedBitmap, 0)

            // The continuation goes to both listeners, and a finished task calls only one of them,
            // so it is resumed once.
            return suspendCoroutine { continuation ->
                val task = textRecognizer.process(inputImage)
                val resultHandler = OcrResultHandler(this, confidenceThreshold, country, type, continuation)
                task.addOnSuccessListener(RecognitionSuccessListener(resultHandler))
                    .addOnFailureListener(RecognitionFailureListener(continuation))
            }

        } catch (e: Exception) { }
        // Reached only after an exception is caught, because every path in the try block returns.
        // It gives the same invalid-input result as the early checks.
        return DetectionResult(false, isIdTextValid = false)
    }

    companion object {
        init {
            // OpenCV's native library must be loaded before the first Mat is made.
            OpenCVLoader.initLocal()
        }

        /**
         * Converts the bitmap to a Mat, applies each rule's step in list order, and writes the
         * result back into the same bitmap, which is then returned.
         */
        fun applyPreprocessingRules(
            bitmap: Bitmap, preprocessingRules: List<PreprocessingRule>
        ): Bitmap {
            val mat = Mat()

            // convert to a color matrix
            Utils.bitmapToMat(bitmap, mat)

            // CONFIDENCE_THRESHOLD does nothing here because recognizeId reads it separately. The
            // list order decides whether blurring comes before or after grayscale conversion.
            preprocessingRules.forEach { rule ->
                when (rule.preprocessingAlgorithm) {
                    PreprocessingAlgorithm.CONFIDENCE_THRESHOLD -> Unit
                    PreprocessingAlgorithm.GRAYSCALE -> {
                        Imgproc.cvtColor(mat, mat, Imgproc.COLOR_RGBA2GRAY)
                    }
                    PreprocessingAlgorithm.GAUSSIAN_BLUR -> {
                        // Kernel width, height and sigma are read from the rule's config as
                        // Doubles, and each defaults to 0.0 when absent.
                        val kernelSizeWidth =
                            rule.config?.get(ParameterKey.KERNEL_SIZE_WIDTH) ?: 0.0
                        val kernelSizeHeight =
                            rule.config?.get(ParameterKey.KERNEL_SIZE_HEIGHT) ?: 0.0
                        val sigma = rule.config?.get(ParameterKey.SIGMA)
                        Imgproc.GaussianBlur(
                            mat,
                            mat,
                            Size(kernelSizeWidth, kernelSizeHeight),
                            sigma ?: 0.0
                        )
                    }
                }
            }

            // convert to bitmap
            Utils.matToBitmap(mat, bitmap)
            mat.release()

            return bitmap
        }
    }
}
