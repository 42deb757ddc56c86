/*
 * Closes the capture activity with RESULT_CANCELED and a user-cancel error type. Unlike the
 * identification handlers it has no run-once flag, so every call sets the result and finishes
 * again.
 */
package app.compose.util

import android.app.Activity
import android.content.Intent
import com.syrono.identification.CaptureIdActivity
import com.syrono.model.ErrorType
import com.syrono.model.ResultInfo

internal class CaptureIdCancelFunction(
    private val activity: CaptureIdActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        activity.setResult(Activity.RESULT_CANCELED, intent)
        intent.putExtra(
            ResultInfo.ExtraData.ERROR_TYPE.description,
            ErrorType.USER_CANCEL_IDENTIFICATION
        )
        activity.finish()
    }
}
