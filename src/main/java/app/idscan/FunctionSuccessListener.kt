/*
 * Forwards a Play services task's success result, possibly null, unchanged to the given callback.
 */
package app.idscan

import com.google.android.gms.tasks.OnSuccessListener

class FunctionSuccessListener(private val function: ListCallback) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        function(result)
    }
}
