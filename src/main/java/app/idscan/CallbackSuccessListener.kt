/*
 * Adapts a BarcodeResultHandler to the task API's OnSuccessListener, passing ML Kit's barcode list
 * straight through unchanged.
 */
package app.idscan

import com.google.android.gms.tasks.OnSuccessListener
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Forwards the successful detection result to the wrapped handler.
 */
internal class CallbackSuccessListener(private val function: BarcodeResultHandler) : OnSuccessListener<List<Barcode>> {
    override fun onSuccess(barcodes: List<Barcode>) {
        function.invoke(barcodes)
    }
}
