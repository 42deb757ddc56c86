/*
 * Finds a document's box in camera frames or bitmaps with a TensorFlow Lite model. analyze turns
 * the frame into a bitmap, rotates it upright, crops a centered band whose height is three
 * quarters of its width, scales it to 255 wide by 340 tall and packs raw RGB into a tensor.
 * runInference skips the rotate and crop and scales the given bitmap directly. Both run the
 * interpreter into an 11 by 8 by 4 grid of scores. decodeOutput turns that grid into four x and y
 * points in model pixels, and both methods scale the points back by the ratio of input size to
 * model size.
 */
package app.idscan

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.geometry.BoundingBox
import app.geometry.ImageSize
import camera.FrameAnalyzer
import camera.imageToBitmap
import org.tensorflow.lite.Interpreter
import kotlin.math.exp
import kotlin.math.max

/**
 * The interpreter is the only state held; each call allocates its own input and output arrays.
 */
class InterpreterAnalyzer(private val interpreter: Interpreter) : FrameAnalyzer {
    /**********************************************************************************************
     * Tensorflow-Lite document detection
     *********************************************************************************************/

    override suspend fun analyze(image: ImageProxy): DetectionResult {
        // When the proxy wraps no Image, the let block is skipped and the final return gives a
        // bare not-detected result with no sizes or box.
        image.image?.let {
            val bitmap = imageToBitmap(it)
            /* Rotate the image */
            val matrix = Matrix()
            // A rotation of 90 or 270 swaps width and height, so every size below is taken from
            // the rotated bitmap.
            matrix.postRotate(image.imageInfo.rotationDegrees.toFloat())
            val rotatedBitmap = Bitmap.createBitmap(
                bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
            )
            /* Image size before crop */
            val originalImageSize = ImageSize(rotatedBitmap.width, rotatedBitmap.height)
            /* Crop the image to the right size */
            val actualWidth = rotatedBitmap.width.toFloat()
            // The crop keeps the full width and a centered band of height width * 3 / 4: a 480 by
            // 640 rotated frame gives actualHeight 360, xOffset 0 and yOffset (640 - 360) / 2 =
            // 140. It needs the rotated height to be at least three quarters of the width, since a
            // negative yOffset makes createBitmap throw IllegalArgumentException.
            val actualHeight = actualWidth * 3f / 4f
            val xOffset = (rotatedBitmap.width.toFloat() - actualWidth) / 2f
            val yOffset = (rotatedBitmap.height.toFloat() - actualHeight) / 2f
            val cropped = Bitmap.createBitmap(
                rotatedBitmap, xOffset.toInt(), yOffset.toInt(),
                actualWidth.toInt(), actualHeight.toInt()
            )
            /* Ratios for de-normalizing */
            val xRatio = cropped.width.toFloat() / 255f
            // Model x runs over 0..255 and y over 0..340, so these ratios map decoded points to
            // cropped pixels; a 480 by 360 crop gives xRatio ≈ 1.88 and yRatio ≈ 1.06. The box is
            // relative to the crop, not to the rotated frame.
            val yRatio = cropped.height.toFloat() / 340f
            /* Cropped image size */
            val analyzedImageSize = ImageSize(
                cropped.width,
                cropped.height
            )
            /* Resize for the model input */
            val scaledBitmap = Bitmap.createScaledBitmap(
                cropped, 255, 340, true
            )
            // The tensor is 1 by 340 by 255 by 3, indexed by height then width, holding channel
            // values in 0..255.
            val input = bitmapToTensor(scaledBitmap)
            /* Feed the model and construct de-normalized bounding box */
            val locations = Array(1) { Array(11) { Array(8) { FloatArray(4) } } }
            interpreter.run(input, locations)
            val xLocs = FloatArray(4)
            val yLocs = FloatArray(4)
            // Only point 0 and point 3 are used, as top-left and bottom-right; points 1 and 2 are
            // decoded but dropped. decodeOutput also overwrites locations with the normalized
            // probabilities.
            decodeOutput(locations[0], xLocs, yLocs)
            val boundingBox = BoundingBox(
                left = xLocs[0] * xRatio,
                top = yLocs[0] * yRatio,
                right = xLocs[3] * xRatio,
                bottom = yLocs[3] * yRatio,
            )
            return DetectionResult(
                isDetected = boundingBox.right - boundingBox.left > 0f, // Detected only when the box has a positive width
                originalImageSize = originalImageSize,
                analyzedImageSize = analyzedImageSize,
                detectedRect = boundingBox,
            )
        }
        return DetectionResult(isDetected = false)
    }

    /**
     * Runs the same model on a ready bitmap: with no rotation or crop, the box is in the bitmap's
     * own pixels and analyzedImageSize equals originalImageSize.
     */
    suspend fun runInference(bitmap: Bitmap, context: Any?): DetectionResult {
        val detectionResult: DetectionResult
        val bitmapSize = ImageSize(bitmap.width, bitmap.height)
        /* Resize for the model input */
        val scaledBitmap = Bitmap.createScaledBitmap(
            bitmap, 255, 340, true
        )
        val input = bitmapToTensor(scaledBitmap)
        /* Feed the model and construct de-normalized bounding box */
        val locations = Array(1) { Array(11) { Array(8) { FloatArray(4) } } }
        interpreter.run(input, locations)
        val xLocs = FloatArray(4)
        val yLocs = FloatArray(4)
        decodeOutput(locations[0], xLocs, yLocs)
        val widthRatio = bitmap.width.toFloat() / 255f
        val heightRatio = bitmap.height.toFloat() / 340f
        val box = BoundingBox(
            left = xLocs[0] * widthRatio,
            top = yLocs[0] * heightRatio,
            right = xLocs[3] * widthRatio,
            bottom = yLocs[3] * heightRatio,
        )
        val analyzedImageSize = ImageSize(bitmapSize.width, bitmapSize.height)
        // The scaled copy is no longer needed once its pixels have been copied into the float
        // tensor. A bitmap already of the model's size comes back as itself and stays the caller's.
        if (scaledBitmap !== bitmap) scaledBitmap.recycle()
        // Only an exact all-zero box is reported as not detected; unlike analyze, there is no
        // width test, so a box whose right lies left of its left still counts as detected.
        if (box == BoundingBox(0f, 0f, 0f, 0f)) {
            detectionResult = DetectionResult(isDetected = false, originalImageSize = bitmapSize)
        } else {
            detectionResult = DetectionResult(
                isDetected = true,
                originalImageSize = bitmapSize,
                analyzedImageSize = analyzedImageSize,
                detectedRect = box
            )
        }
        return detectionResult
    }

    /**********************************************************************************************
     * Output reconstruction methods
     *********************************************************************************************/

    private val xOffsets = arrayOf(
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        ),
        doubleArrayOf(
            -7.0 / 8.0,
            -5.0 / 8.0,
            -3.0 / 8.0,
            -1.0 / 8.0,
            1.0 / 8.0,
            3.0 / 8.0,
            5.0 / 8.0,
            7.0 / 8.0
        )
    )

    /**
     * Together with xOffsets, this holds the centers of an 11-row by 8-column grid in -1..1:
     * column j sits at (2j+1)/8 - 1 in x, from -7/8 to 7/8, and row i at (2i+1)/11 - 1 in y, from
     * -10/11 to 10/11. Index [i][j] matches encoded[i][j] in decodeOutput.
     */
    private val yOffsets = arrayOf(
        doubleArrayOf(
            -0.909090909091,
            -0.909090909091,
            -0.909090909091,
            -0.909090909091,
            -0.909090909091,
            -0.909090909091,
            -0.909090909091,
            -0.909090909091
        ),
        doubleArrayOf(
            -0.727272727273,
            -0.727272727273,
            -0.727272727273,
            -0.727272727273,
            -0.727272727273,
            -0.727272727273,
            -0.727272727273,
            -0.727272727273
        ),
        doubleArrayOf(
            -0.545454545455,
            -0.545454545455,
            -0.545454545455,
            -0.545454545455,
            -0.545454545455,
            -0.545454545455,
            -0.545454545455,
            -0.545454545455
        ),
        doubleArrayOf(
            -0.363636363636,
            -0.363636363636,
            -0.363636363636,
            -0.363636363636,
            -0.363636363636,
            -0.363636363636,
            -0.363636363636,
            -0.363636363636
        ),
        doubleArrayOf(
            -0.181818181818,
            -0.181818181818,
            -0.181818181818,
            -0.181818181818,
            -0.181818181818,
            -0.181818181818,
            -0.181818181818,
            -0.181818181818
        ),
        doubleArrayOf(
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0,
            0.0 / 11.0
        ),
        doubleArrayOf(
            0.181818181818,
            0.181818181818,
            0.181818181818,
            0.181818181818,
            0.181818181818,
            0.181818181818,
            0.181818181818,
            0.181818181818
        ),
        doubleArrayOf(
            0.363636363636,
            0.363636363636,
            0.363636363636,
            0.363636363636,
            0.363636363636,
            0.363636363636,
            0.363636363636,
            0.363636363636
        ),
        doubleArrayOf(
            0.545454545455,
            0.545454545455,
            0.545454545455,
            0.545454545455,
            0.545454545455,
            0.545454545455,
            0.545454545455,
            0.545454545455
        ),
        doubleArrayOf(
            0.727272727273,
            0.727272727273,
            0.727272727273,
            0.727272727273,
            0.727272727273,
            0.727272727273,
            0.727272727273,
            0.727272727273
        ),
        doubleArrayOf(
            0.909090909091,
            0.909090909091,
            0.909090909091,
            0.909090909091,
            0.909090909091,
            0.909090909091,
            0.909090909091,
            0.909090909091
        )
    )

    /**
     * Treats each of the 4 channels as a probability map over the 88 grid cells and yields its
     * expected position. It applies a softmax per channel, takes the probability-weighted sum of
     * cell centers, then maps from -1..1 to model pixels. It writes the probabilities back into
     * encoded and fills xLocs and yLocs, which must each hold at least 4 values.
     */
    private fun decodeOutput(
        encoded: Array<Array<FloatArray>>,
        xLocs: FloatArray,
        yLocs: FloatArray
    ) {
        val sums = FloatArray(4)
        for (i in 0..10) {
            for (j in 0..7) {
                for (k in 0..3) {
                    // Scores are exponentiated as they stand; a score above about 88.7 overflows
                    // Float to infinity, and the division below then yields NaN for that channel.
                    encoded[i][j][k] = exp(encoded[i][j][k].toDouble()).toFloat()
                    sums[k] += encoded[i][j][k]
                }
            }
        }
        for (k in 0..3) {
            // The floor of 1e-12 keeps the division finite when every exp underflows to zero; the
            // probabilities are then all zero and the point decodes to the grid center, 127.5 by
            // 170.
            sums[k] = max(sums[k].toDouble(), 1e-12).toFloat()
        }
        for (i in 0..10) {
            for (j in 0..7) {
                for (k in 0..3) {
                    encoded[i][j][k] /= sums[k]
                }
            }
        }
        val normalizedX = FloatArray(4)
        val normalizedY = FloatArray(4)
        // Each channel's probabilities sum to at most 1, so normalizedX and normalizedY stay within
        // -7/8..7/8 in x and -10/11..10/11 in y.
        for (i in 0..10) {
            val xOffset: DoubleArray = xOffsets[i]
            val yOffset: DoubleArray = yOffsets[i]
            for (j in 0..7) {
                val xAdd: Double = xOffset[j]
                val yAdd: Double = yOffset[j]
                for (k in 0..3) {
                    normalizedX[k] += encoded[i][j][k] * xAdd.toFloat()
                    normalizedY[k] += encoded[i][j][k] * yAdd.toFloat()
                }
            }
        }
        for (k in 0..3) {
            xLocs[k] = normalizedX[k]
            yLocs[k] = normalizedY[k]
            // The map is (v + 1) / 2 times the model size. All weight on cell [0][0] gives x = (1
            // - 7/8) / 2 * 255 ≈ 15.9 and y = (1 - 10/11) / 2 * 340 ≈ 15.5, so decoded points lie
            // between about 15.9 and 239.1 in x and 15.5 and 324.5 in y.
            xLocs[k] += 1.0f
            yLocs[k] += 1.0f
            xLocs[k] /= 2.0f
            yLocs[k] /= 2.0f
            xLocs[k] *= 255.0f
            yLocs[k] *= 340.0f
        }
    }

    companion object {
        /**
         * Builds a batch of one image in height, width, channel order. The preallocated 340 by 255
         * slice is replaced by one sized to the bitmap, so the tensor matches the model only when
         * the bitmap is exactly 255 wide and 340 tall, as both callers make it.
         */
        fun bitmapToTensor(bitmap: Bitmap): Array<Array<Array<FloatArray>>> {
            val batchImages = arrayOf(bitmap)
            val input = Array(1) { Array(340) { Array(255) { FloatArray(3) } } }
            for (i in 0 until 1) {
                val image = batchImages[i]
                val height = image.height
                val width = image.width
                val imageData: Array<Array<FloatArray>> = Array(height) { Array(width) { FloatArray(3) } }
                val pixels = IntArray(height * width)
                // getPixels fills packed ARGB ints row by row with a stride of width, so pixel (x,
                // y) sits at y * width + x.
                image.getPixels(pixels, 0, image.width, 0, 0, width, height)
                /* Unnormalized RGB channels of each pixel */
                for (y in 0 until height) {
                    for (x in 0 until width) {
                        val pixel = pixels[y * width + x]
                        // The shifts pull out the red, green and blue bytes; alpha is dropped and
                        // values are not scaled.
                        val red = (pixel shr 16 and 0xff).toFloat()
                        val green = (pixel shr 8 and 0xff).toFloat()
                        val blue = (pixel and 0xff).toFloat()
                        imageData[y][x] = floatArrayOf(red, green, blue)
                    }
                }
                input[i] = imageData
            }
            return input
        }
    }
}
