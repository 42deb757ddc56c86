/*
 * Closes the capture activity with RESULT_OK and the view model's pictures as a serializable
 * extra. If the pictures are not Serializable, the cast throws and neither setResult nor finish
 * runs.
 */
package app.compose.util

import android.app.Activity
import android.content.Intent
import com.syrono.identification.CaptureIdActivity
import com.syrono.model.ResultInfo
import java.io.Serializable

internal class CaptureIdSuccessFunction(
    private val activity: CaptureIdActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent()
        intent.putExtra(
            ResultInfo.ExtraData.PICTURES.description,
            activity.viewModel.value.pictures as Serializable
        )
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }
}
