/*
 * Builds a ViewModelProvider.Factory for CaptureIdViewModel through Koin's getViewModelFactory.
 * The activity acts as the owner, and the given Koin scope resolves dependencies.
 */
package app.compose.util

import androidx.lifecycle.ViewModelProvider
import com.syrono.identification.CaptureIdActivity
import com.syrono.identification.viewmodel.CaptureIdViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope

/** Lambda to provide CaptureIdViewModel factory scoped to the given activity. Uses Koin's getViewModelFactory. */
internal class CaptureIdViewModelFactory(
    private val activity: CaptureIdActivity,
    private val parameters: ParametersDefinition?,
    private val scope: Scope
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory is created on every call, and the optional parameters definition is passed
        // through unchanged.
        return getViewModelFactory(
            activity,
            CaptureIdViewModel::class,
            null,
            parameters,
            null,
            scope
        )
    }
}
