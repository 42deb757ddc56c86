/*
 * Closes the identification activity with RESULT_OK and attaches the view model's pictures as a
 * serializable extra. The shouldClearViewModel flag makes this run at most once per activity. If
 * building the result throws, success is still reported, only without pictures, and finish runs in
 * every case.
 */
package app.compose.util

import android.app.Activity
import android.content.Intent
import com.syrono.identification.IdentificationActivity
import com.syrono.model.ResultInfo
import java.io.Serializable

internal class FinishSuccessFunction(
    private val activity: IdentificationActivity
) : () -> Unit {
    override fun invoke() {
        // Ensuring that the handler will be called once
        if (!activity.shouldClearViewModel) {
            // setting the flag as soon as possible.
            activity.shouldClearViewModel = true
            try {
                try {
                    val intent = Intent()
                    intent.putExtra(
                        ResultInfo.ExtraData.PICTURES.description,
                        activity.viewModel.value.getPictures() as Serializable
                    )
                    activity.setResult(Activity.RESULT_OK, intent)
                } catch (ex: Exception) {
                    activity.setResult(Activity.RESULT_OK)
                }
            } finally {
                activity.finish()
            }
        }
    }
}
