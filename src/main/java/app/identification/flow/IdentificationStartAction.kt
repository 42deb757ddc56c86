/*
 * Wraps the view model's identification-flow start in a suspend CoroutineScope lambda that runs
 * only when invoked.
 */
package app.identification.flow

import com.syrono.identification.viewmodel.IdentificationViewModel

import kotlinx.coroutines.CoroutineScope

fun IdentificationStartAction(viewModel: IdentificationViewModel): suspend CoroutineScope.() -> Unit = {
    viewModel.startIdentificationFlow()
}
