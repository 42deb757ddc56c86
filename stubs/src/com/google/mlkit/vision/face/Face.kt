/* Stand-in for ML Kit's Face and FaceLandmark on this machine: what the OpenCV face stand-in found (box, head angles in degrees, eyes). */
package com.google.mlkit.vision.face

import android.graphics.Rect

class Face(
    val boundingBox: Rect,
    val headEulerAngleX: Float,
    /** Positive when the face turns toward the right side of the image. */
    val headEulerAngleY: Float,
    private val landmarks: List<FaceLandmark>,
) {
    fun getLandmark(landmarkType: Int): FaceLandmark? = landmarks.firstOrNull { it.landmarkType == landmarkType }
}

class FaceLandmark(val landmarkType: Int) {
    companion object {
        const val LEFT_EYE = 4
        const val RIGHT_EYE = 10
    }
}
