/*
 * Hosts the identification flow. It parses the launching intent into an id type and a Transaction,
 * builds IdentificationViewModel through Koin, and publishes that instance in
 * IdentificationViewModelHolder so other screens, such as the NFC reader, drive the same view
 * model. The Compose content is gated behind PermissionHandler. ePassport reading results come
 * back through epassportLauncher, which turns result codes into view-model calls. The holder
 * reference outlives this activity unless shouldClearViewModel is true by onDestroy.
 */
package com.syrono.identification

import app.analytics.ErrorLogger
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.core.view.WindowCompat
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.identification.viewmodel.IdentificationViewModel
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import app.di.config.KoinContext
import app.camera.model.Transaction
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import app.detection.IdentificationViewModelHolder
import app.compose.util.IdentificationContent
import app.compose.util.requiredPermissions
import app.compose.util.FinishCanceledFunction
import app.compose.util.FinishSuccessFunction
import app.compose.util.StartNfcReaderFunction
import com.syrono.model.ResultInfo

@ExperimentalPermissionsApi
internal class IdentificationActivity : ComponentActivity(), KoinComponent {
    /**
     * Biometrics needs a transaction id and no country, and every other type needs a country and
     * no transaction id. For example, a non-biometric intent without an id_country_key extra
     * throws before the view model exists.
     */
    internal val viewModel: Lazy<IdentificationViewModel> = viewModel {
        val idType = parseIdType(intent)
        val idCountry = when (idType) {
            IdType.BIOMETRICS -> { null }
            else -> (intent.getSerializableExtra("id_country_key") as? IdCountry)
                ?: throw IllegalArgumentException("IdCountry not set, please use OnBoardId.getIdentificationIntent(idType, idCountry) to initialize this activity.")
        }
        val transactionId = when (idType) {
            IdType.BIOMETRICS -> {
                intent.getStringExtra("transaction_id_key")
                    ?: throw IllegalArgumentException("TransactionId not set, please use OnBoardId.getIdentificationIntent(idType, transactionId) to initialize this activity.")
            }
            else -> { null }
        }
        // Exactly one of transactionId and idCountry is non-null, chosen by idType above.
        parametersOf(idType, Transaction(id = transactionId, idCountry = idCountry))
    }

    internal val loggerLazy: Lazy<ErrorLogger> = inject()

    internal var shouldClearViewModel = false

    /**
     * Registered as a field initializer, because the activity result API requires registration
     * before the activity reaches STARTED.
     */
    internal val epassportLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        handleEpassportResult(this, it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here forces the lazy Koin lookup, so a malformed intent fails in
        // onCreate rather than later inside the UI.
        IdentificationViewModelHolder.viewModel = viewModel.value
        // Lets the Compose content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        actionBar?.hide()
        setContent {
            IdentificationContent(identificationActivity = this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The shared view model reference is only cleared when requested
        if (shouldClearViewModel) {
            IdentificationViewModelHolder.viewModel = null
        }
    }

    override fun getKoin(): Koin = KoinContext.get()

    /** Launches the NFC reader for the ePassport chip. */
    fun onReadNfc() = StartNfcReaderFunction(this)()

    /** Returns RESULT_OK with the pictures to the host. */
    fun onFinishSuccessful() = FinishSuccessFunction(this)()

    /** Returns RESULT_CANCELED with the error of resultInfo, or the user's cancel, to the host. */
    fun onCancel(resultInfo: ResultInfo?) = FinishCanceledFunction(this)(resultInfo)

    @Composable
    fun PermissionHandler(content: @Composable () -> Unit) {
        // On API 32 and below, READ_EXTERNAL_STORAGE is requested as well. Newer versions use
        // requiredPermissions alone.
        val permissions = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            requiredPermissions + Manifest.permission.READ_EXTERNAL_STORAGE
        } else {
            requiredPermissions
        }

        val multiplePermissionsState = rememberMultiplePermissionsState(permissions)

        when {
            multiplePermissionsState.allPermissionsGranted -> { content() }
            else -> {
                // Keyed on Unit, so the request launches once each time this branch enters
                // composition rather than on every recomposition. The content stays hidden until
                // every permission is granted.
                LaunchedEffect(Unit) {
                    multiplePermissionsState.launchMultiplePermissionRequest()
                }
            }
        }
    }

    companion object {
        private fun parseIdType(intent: Intent): IdType {
            val type = intent.getStringExtra("id_type_key")
                ?: throw IllegalArgumentException("IdType not set, please use OnBoardId.getIdentificationIntent(idType, idCountry) to initialize this activity.")
            // A type string that is present but not recognized fails with its value in the
            // message.
            return IdType.fromType(type) ?: throw IllegalArgumentException("Unknown IdType: $type")
        }

        private fun handleEpassportResult(activity: IdentificationActivity, result: ActivityResult) {
            val viewModel = activity.viewModel.value
            // Any result code not listed is ignored and leaves the view model untouched. The
            // reader closes with RESULT_CANCELED when NFC is missing or off, or the read fails:
            // the flow goes back to the ePassport instructions, which offer the skip.
            when (result.resultCode) {
                Activity.RESULT_OK -> viewModel.onEpassportReadSuccessfully()
                Activity.RESULT_CANCELED -> viewModel.onBackFromEpassportScanning()
                1111 -> viewModel.onBackFromEpassportScanning()
                2111 -> viewModel.onSkipEpassportScanning(EPassportSkipReason.NFC_SKIPPED)
                3111 -> viewModel.onSkipEpassportScanning(EPassportSkipReason.NFC_READ_FAILURE)
            }
        }
    }
}
