/* Stand-in for ML Kit's Latin TextRecognizerOptions on this machine (tesseract reads English). */
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
