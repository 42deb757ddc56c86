/*
 * Adapts a plain Kotlin function over a face list to the OnSuccessListener interface the Play
 * Services task API expects.
 */
package app.idscan

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.face.Face

/**
 * Forwards the detected faces to the wrapped handler.
 */
class FaceListSuccessListener(private val function: (List<Face>) -> Unit) : OnSuccessListener<List<Face>> {
    override fun onSuccess(faces: List<Face>) {
        function(faces)
    }
}
