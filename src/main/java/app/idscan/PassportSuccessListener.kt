/*
 * Forwards each Play services task success result unchanged to a PassportResultHandler.
 */
package app.idscan

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.text.Text

class PassportSuccessListener(
    private val function: PassportResultHandler
) : OnSuccessListener<Text> {

    override fun onSuccess(result: Text) {
        function.invoke(result)
    }
}
