/*
 * Closes the identification activity with RESULT_CANCELED and an error type, running at most once
 * per activity through the shouldClearViewModel flag it shares with the success and NFC handlers.
 * When no resultInfo is given, the error type is user cancellation. The activity finishes even if
 * building the intent throws.
 */
package app.compose.util

import android.app.Activity
import android.content.Intent
import com.syrono.identification.IdentificationActivity
import com.syrono.model.ErrorType
import com.syrono.model.ResultInfo

internal class FinishCanceledFunction(
    private val activity: IdentificationActivity
) : (ResultInfo?) -> Unit {
    override fun invoke(resultInfo: ResultInfo?) {
        // Ensuring that the handler will be called once.
        if (!activity.shouldClearViewModel) {
            // setting the flag as soon as possible.
            activity.shouldClearViewModel = true
            try {
                try {
                    val intent = Intent()
                    // When resultInfo is given, its error type and message are copied into the
                    // intent; otherwise only the user-cancel error type is set.
                    resultInfo?.let { info ->
                        intent.putExtra(ResultInfo.ExtraData.ERROR_TYPE.description, info.errorType)
                        if (intent.putExtra(ResultInfo.ExtraData.MESSAGE.description, info.message) == null) {
                            intent.putExtra(
                                ResultInfo.ExtraData.ERROR_TYPE.description,
                                ErrorType.USER_CANCEL_IDENTIFICATION
                            )
                        }
                    } ?: kotlin.run {
                        intent.putExtra(
                            ResultInfo.ExtraData.ERROR_TYPE.description,
                            ErrorType.USER_CANCEL_IDENTIFICATION
                        )
                    }
                    activity.setResult(Activity.RESULT_CANCELED, intent)
                } catch (ex: Exception) {
                    // If anything above throws, the caller still receives RESULT_CANCELED, just
                    // without extras.
                    activity.setResult(Activity.RESULT_CANCELED)
                }
            } finally {
                activity.finish()
            }
        }
    }
}
