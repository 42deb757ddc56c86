/*
 * The SDK's public object, what a host app calls: initialize it for an environment, give it the
 * business API key, log a transaction in with an access code, verify a phone number, list the
 * countries and run the verification. `OnBoardId.shared` is the object itself, the spelling the
 * SDK's messages use. The intents of the flows are in OnBoardIdIntents.kt.
 */
package com.syrono

import android.content.Context
import app.di.config.SyronoKoinSetup
import app.exception.TransactionsLocalException
import app.identification.data.Base64NameEncoder
import app.koin.OnBoardIdSdk
import app.ui.idcheck.TransactionRepository
import com.syrono.model.Environment
import com.syrono.model.ErrorType
import com.syrono.model.IdCountry
import com.syrono.model.ResultInfo
import com.syrono.model.internal.IntegrationInfo
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

object OnBoardId {
    val shared: OnBoardId
        get() = this

    /** The business API key: the token the access-code login is sent with. */
    private var apiKey: String? = null

    /** The UI-facing repository, behind OnBoardIdSdk.configLazy. */
    private val repository: TransactionRepository
        get() = (OnBoardIdSdk.configLazy.value as Base64NameEncoder)
            .transactionsRepository as TransactionRepository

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

    /** Submits the transaction with the host's additional data (BIOMETRICS: re-runs the biometrics). */
    suspend fun runVerification(additionalData: HashMap<String, String>): ResultInfo =
        suspendCoroutineUninterceptedOrReturn { continuation ->
            OnBoardIdSdk.runVerification(additionalData, continuation)
        }
}
