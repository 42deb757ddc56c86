/*
 * Hosts the Compose screen that captures one ID picture, and builds its view model from the
 * launching intent's extras. Koin resolves CaptureIdViewModel lazily with the id type, picture
 * type and optional capture properties read from those extras, so they must be present before the
 * view model is first touched. CaptureIdContent receives the activity itself.
 */
package com.syrono.identification

import app.analytics.ErrorLogger
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.syrono.identification.viewmodel.CaptureIdViewModel
import com.syrono.model.IdType
import com.syrono.model.PictureType
import app.di.config.KoinContext
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.compose.util.CaptureIdScreen
import app.compose.util.CaptureIdDependencyLookup
import app.compose.util.CaptureIdStoreProvider
import app.compose.util.CaptureIdViewModelFactory
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.ViewModelLazy

@ExperimentalPermissionsApi
internal class CaptureIdActivity : ComponentActivity(), KoinComponent {
    /**
     * Runs on first access of viewModel, not when the activity is built. Missing extras, or a
     * missing id type or picture type, throw IllegalArgumentException at that point, while absent
     * capture properties pass through as null.
     */
    internal val viewModel: Lazy<CaptureIdViewModel> = ViewModelLazy(CaptureIdViewModel::class, CaptureIdStoreProvider(this), CaptureIdViewModelFactory(this, {
        val extras = intent.extras
            ?: throw IllegalArgumentException("Extras not set, please use OnBoardId.getCaptureIdIntent(idType, pictureType, readBarcodeBackId) to initialize this method.")
        val idType = extras.get("id_type_key") as IdType?
            ?: throw IllegalArgumentException("IdType not set, please use OnBoardId.getCaptureIdIntent(idType, pictureType, readBarcodeBackId) to initialize this method.")
        val pictureType = intent.extras?.get("picture_type_key") as PictureType?
            ?: throw IllegalArgumentException("PictureType not set, please use OnBoardId.getCaptureIdIntent(idType, pictureType, readBarcodeBackId) to initialize this method.")
        // No cast is applied, so whatever Serializable is stored under this key, or null, goes
        // straight into the view model parameters.
        val captureIdProperties = intent.extras?.getSerializable("capture_id_properties_key")
        parametersOf(idType, pictureType, captureIdProperties)
    }, getKoin().scopeRegistry.rootScope))

    internal val loggerLazy: Lazy<ErrorLogger> = lazy(CaptureIdDependencyLookup(this))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        actionBar?.hide()
        setContent {
            CaptureIdScreen(this).invoke(currentComposer, 0)
        }
    }

    /**
     * Resolves injection from the app's own Koin container rather than the default global context.
     */
    override fun getKoin(): Koin = KoinContext.get()
}
