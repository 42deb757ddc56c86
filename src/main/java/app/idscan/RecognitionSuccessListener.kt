/*
 * Adapts an OcrResultHandler to the task success callback, passing the recognized text straight
 * through.
 */
package app.idscan

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text

internal class RecognitionSuccessListener(private val function: OcrResultHandler) : OnSuccessListener<Text> {
    override fun onSuccess(result: Text) {
        function.invoke(result)
    }
}
