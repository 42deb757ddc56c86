/*
 * Supplies the activity's own ViewModelStore on every call, so view models kept there share that
 * activity's store lifetime.
 */
package app.compose.util

import androidx.lifecycle.ViewModelStore
import com.syrono.identification.CaptureIdActivity

/** Lambda to provide ViewModelStore from activity. */
internal class CaptureIdStoreProvider(private val activity: CaptureIdActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
