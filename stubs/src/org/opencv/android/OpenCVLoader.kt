/* Stand-in for OpenCV's Android OpenCVLoader on this machine: loads the JVM OpenCV's native library (org.openpnp, x86-64 and Arm). */
package org.opencv.android

object OpenCVLoader {
    @JvmStatic
    fun initLocal(): Boolean {
        nu.pattern.OpenCV.loadLocally()
        return true
    }
}
