/*
 * Supplies the activity's own ViewModelStore on every call.
 */
package app.compose.util

import androidx.lifecycle.ViewModelStore
import com.syrono.identification.IdentificationActivity

internal class ViewModelStoreProvider(
    private val activity: IdentificationActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
