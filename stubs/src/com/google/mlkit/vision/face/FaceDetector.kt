/* Stand-in for ML Kit's FaceDetector on this machine, handing the work to OpenCV's Haar cascades from Debian's opencv-data (frontal face, profile face, eyes). */
package com.google.mlkit.vision.face

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import org.opencv.android.OpenCVLoader
import org.opencv.android.Utils
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.MatOfInt
import org.opencv.core.MatOfRect
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc
import org.opencv.objdetect.CascadeClassifier
import kotlin.math.asin

class FaceDetector(private val options: FaceDetectorOptions) {
    fun process(image: InputImage): Task<List<Face>> = try {
        Tasks.forResult(detect(image))
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    /**
     * Faces in the upright image. A frontal face has its turn from where its eyes sit in the box and
     * a level pitch (the cascades fire on upright heads only). With no frontal face, the profile
     * cascade (trained on faces looking to the image's left) is run on the image and on its mirror:
     * a face found on the image is turned left, on the mirror turned right, by PROFILE_YAW (positive
     * toward the image's right).
     */
    private fun detect(image: InputImage): List<Face> {
        val upright = Bitmap.createBitmap(image.bitmap, 0, 0, image.bitmap.width, image.bitmap.height,
            Matrix().apply { postRotate(image.rotationDegrees.toFloat()) }, true)
        val rgba = Mat()
        Utils.bitmapToMat(upright, rgba)
        val gray = Mat()
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
        Imgproc.equalizeHist(gray, gray)
        val side = gray.cols() * options.minFaceSize.toDouble()
        val minSize = Size(side, side)

        val frontal = find(cascades.frontal, gray, minSize)
        if (frontal.isNotEmpty()) return frontal.map { box ->
            val eyes = eyes(gray, box)
            val left = eyes[FaceLandmark.LEFT_EYE]
            val right = eyes[FaceLandmark.RIGHT_EYE]
            // The eyes' midpoint off the box centre, as a share of half the box width, is the sine of the turn.
            val yaw = if (left != null && right != null) {
                val offset = ((left + right) / 2 - box.exactCenterX()) / (box.width() / 2f)
                Math.toDegrees(asin(offset.coerceIn(-1f, 1f).toDouble())).toFloat()
            } else 0f
            Face(box, 0f, yaw, eyes.keys.map { FaceLandmark(it) })
        }

        // The profile cascade on the image and on its mirror: the side with more overlapping hits
        // (at least MIN_PROFILE_HITS) tells which way the head is turned, unless a single visible
        // eye does: it sits on the side the face looks to.
        val mirror = Mat()
        Core.flip(gray, mirror, 1)
        val turned = listOfNotNull(
            strongest(cascades.profile, gray, minSize)?.let { (box, hits) -> Triple(box, hits, -PROFILE_YAW) },
            strongest(cascades.profile, mirror, minSize)?.let { (box, hits) ->
                Triple(Rect(gray.cols() - box.right, box.top, gray.cols() - box.left, box.bottom), hits, PROFILE_YAW)
            },
        ).filter { it.second >= MIN_PROFILE_HITS }.maxByOrNull { it.second } ?: return emptyList()
        val eyes = eyes(gray, turned.first)
        val yaw = when (eyes.keys.singleOrNull()) {
            FaceLandmark.LEFT_EYE -> PROFILE_YAW
            FaceLandmark.RIGHT_EYE -> -PROFILE_YAW
            else -> turned.third
        }
        return listOf(Face(turned.first, 0f, yaw, eyes.keys.map { FaceLandmark(it) }))
    }

    /** The box with the most overlapping hits of the cascade, with that number. */
    private fun strongest(cascade: CascadeClassifier, gray: Mat, minSize: Size): Pair<Rect, Int>? {
        val found = MatOfRect()
        val hits = MatOfInt()
        cascade.detectMultiScale2(gray, found, hits, 1.1, 1, 0, minSize, Size())
        if (found.empty()) return null
        val best = found.toList().zip(hits.toList()).maxBy { it.second }
        return Rect(best.first.x, best.first.y, best.first.x + best.first.width, best.first.y + best.first.height) to best.second
    }

    /** Boxes found by the cascade, largest first. */
    private fun find(cascade: CascadeClassifier, gray: Mat, minSize: Size): List<Rect> {
        val found = MatOfRect()
        cascade.detectMultiScale(gray, found, 1.1, 5, 0, minSize, Size())
        return found.toList().sortedByDescending { it.area() }.map { Rect(it.x, it.y, it.x + it.width, it.y + it.height) }
    }

    /**
     * Eye type to eye centre x, for the largest eye on each side of the upper face (none unless
     * landmarks are asked for); the subject's left eye is the one on the image's right. The face is
     * searched at twice its size: in the small frames the selfie detector hands in, the eye cascade
     * misses eyes otherwise.
     */
    private fun eyes(gray: Mat, box: Rect): Map<Int, Float> {
        if (options.landmarkMode != FaceDetectorOptions.LANDMARK_MODE_ALL) return emptyMap()
        val face = Mat()
        Imgproc.resize(gray.submat(box.top, box.bottom, box.left, box.right), face, Size(), 2.0, 2.0, Imgproc.INTER_LINEAR)
        val side = face.cols().toDouble()
        val found = MatOfRect()
        cascades.eye.detectMultiScale(face, found, 1.05, 2, 0, Size(side / 10, side / 10), Size(side / 3, side / 3))
        return found.toList().filter { it.y + it.height / 2 < face.rows() * 0.55 }.sortedByDescending { it.area() }
            .map { box.left + (it.x + it.width / 2f) / 2 }
            .groupBy { if (it > box.exactCenterX()) FaceLandmark.LEFT_EYE else FaceLandmark.RIGHT_EYE }
            .mapValues { it.value.first() }
    }

    private class Cascades {
        val frontal = CascadeClassifier("$HAAR/haarcascade_frontalface_default.xml")
        val profile = CascadeClassifier("$HAAR/haarcascade_profileface.xml")
        val eye = CascadeClassifier("$HAAR/haarcascade_eye.xml")
    }

    companion object {
        init {
            OpenCVLoader.initLocal()
        }
        private const val HAAR = "/usr/share/opencv4/haarcascades"
        /** The profile cascade fires on heads turned about 45° to 90°; a hit counts as the middle of that. */
        private const val PROFILE_YAW = 60f
        private const val MIN_PROFILE_HITS = 3
        private val cascades by lazy { Cascades() }
    }
}
