/*
 * Supplies the ViewModelProvider.Factory for IdentificationViewModel through Koin's
 * getViewModelFactory, with the activity as the owner.
 */
package app.compose.util

import androidx.lifecycle.ViewModelProvider
import com.syrono.identification.IdentificationActivity
import com.syrono.identification.viewmodel.IdentificationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ViewModelFactoryProvider(
    private val activity: IdentificationActivity,
    private val parameters: () -> ParametersHolder,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {

    /**
     * parameters is handed over as a function and is not evaluated here, so building the
     * ParametersHolder is left to the factory. scope decides which Koin definitions the view model
     * is resolved from.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return getViewModelFactory(
            activity,
            IdentificationViewModel::class,
            null,
            parameters,
            null,
            scope
        )
    }
}
