/*
 * The SDK's public object, what a host app calls: initialize it for an environment, give it the
 * business API key, log a transaction in with an access code, verify a phone number, list the
 * countries, build the intents of the flows (the factories check the arguments and throw
 * IllegalArgumentException on a refused combination) and run the verification. `OnBoardId.shared`
 * is the object itself, the spelling the SDK's messages use.
 */
package com.syrono

import android.content.Context
import android.content.Intent
import app.compose.util.CaptureIdIntentFactory
import app.di.config.KoinContext
import app.identification.data.IdentificationIntentFactory
import app.di.config.SyronoKoinSetup
import app.exception.TransactionsLocalException
import app.core.markers.NfcMarker
import app.koin.OnBoardIdSdk
import app.ui.idcheck.TransactionRepository
import com.syrono.model.CaptureIdProperties
import com.syrono.model.Environment
import com.syrono.model.ErrorType
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import com.syrono.model.internal.IntegrationInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object OnBoardId {
    val shared: OnBoardId
        get() = this

    /** The business API key: the token the access-code login is sent with. */
    private var apiKey: String? = null

    /** The UI-facing repository of the current container (a later initialize builds a new one). */
    private val repository: TransactionRepository
        get() = KoinContext.get().get()

    private val intentFactory: IdentificationIntentFactory
        get() = KoinContext.get().get<NfcMarker>() as IdentificationIntentFactory

    fun initialize(context: Context, environment: Environment) {
        SyronoKoinSetup.initialize(context, environment)
        IntegrationInfo.initialize(context)
        OnBoardIdSdk.initialized = true
    }

    fun configureWithToken(apiKey: String) {
        this.apiKey = apiKey
    }

    suspend fun verifyAccessCode(accessCode: String): ResultInfo {
        val token = apiKey
            ?: return TransactionsLocalException(ErrorType.CONFIGURATION_ERROR)
                .let { ResultInfo.error(it.getErrorType(), it.message) }
        return repository.verifyAccessCode(token, accessCode)
    }

    suspend fun requestPhoneCode(phoneNumber: String): ResultInfo = repository.requestPhoneCode(phoneNumber)

    suspend fun verifyPhoneCode(phoneNumber: String, code: String): ResultInfo =
        repository.verifyPhoneCode(phoneNumber, code)

    fun getCountries(): List<IdCountry> = repository.getCountries()

    /** The identification flow for a document of idType issued in idCountry. */
    fun getIdentificationIntent(idType: IdType, idCountry: IdCountry): Intent =
        intentFactory.createIntent(idType, idCountry, null)

    /** The identification flow of a BIOMETRICS check for the transaction transactionId. */
    fun getIdentificationIntent(idType: IdType, transactionId: String): Intent =
        intentFactory.createIntent(idType, null, transactionId)

    /** The single-picture capture of pictureType of an idType document. */
    fun getCaptureIdIntent(
        idType: IdType,
        pictureType: PictureType,
        captureIdProperties: CaptureIdProperties
    ): Intent = CaptureIdIntentFactory.createCaptureIdIntent(
        KoinContext.get().get<Context>(), idType, pictureType, captureIdProperties
    )

    /** Submits the transaction with the host's additional data (BIOMETRICS: re-runs the biometrics). */
    suspend fun runVerification(additionalData: HashMap<String, String>): ResultInfo =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            OnBoardIdSdk.runVerification(additionalData, continuation)
        }
}
