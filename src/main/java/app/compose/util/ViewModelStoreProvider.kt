/*
 * Returns the activity's ViewModelStore through a cast to ComponentActivity. The cast throws
 * ClassCastException if the activity is not one.
 */
package app.compose.util

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore
import com.syrono.identification.IdentificationActivity

internal class ViewModelStoreProvider(
    private val activity: IdentificationActivity
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore {
        return (activity as ComponentActivity).viewModelStore
    }
}
