/* Stand-in for ML Kit's FaceDetection on this machine: hands out the OpenCV face detector. */
package com.google.mlkit.vision.face

object FaceDetection {
    @JvmStatic
    fun getClient(options: FaceDetectorOptions) = FaceDetector(options)
}
