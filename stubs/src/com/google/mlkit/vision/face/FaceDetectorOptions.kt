/* Stand-in for ML Kit's FaceDetectorOptions on this machine: the landmark mode and the smallest face size (a share of the image width) that the OpenCV face stand-in uses. */
package com.google.mlkit.vision.face

class FaceDetectorOptions private constructor(val landmarkMode: Int, val minFaceSize: Float) {
    /** Performance and classification modes are taken and not used: the cascades have one speed and no classifiers. */
    class Builder {
        private var landmarkMode = LANDMARK_MODE_NONE
        private var minFaceSize = 0.1f
        fun setPerformanceMode(mode: Int): Builder = this
        fun setLandmarkMode(mode: Int): Builder = apply { landmarkMode = mode }
        fun setClassificationMode(mode: Int): Builder = this
        fun setMinFaceSize(size: Float): Builder = apply { minFaceSize = size }
        fun build() = FaceDetectorOptions(landmarkMode, minFaceSize)
    }

    companion object {
        const val PERFORMANCE_MODE_FAST = 1
        const val LANDMARK_MODE_NONE = 1
        const val LANDMARK_MODE_ALL = 2
        const val CLASSIFICATION_MODE_NONE = 1
    }
}
