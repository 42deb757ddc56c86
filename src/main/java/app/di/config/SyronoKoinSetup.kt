/*
 * The SDK's setup: initialize records the environment and builds the SDK's Koin container
 * (KoinAppHolder, read through KoinContext) over the host's context with appModule, which binds
 * the data side: the Room store, the backend client for the environment, the loggers and the
 * repositories under the marker types the code resolves.
 */
package app.di.config

import R.KoinAccess
import android.content.Context
import app.analytics.AmplitudeTracker
import app.analytics.ErrorLogger
import app.analytics.amplitudeClient
import app.analytics.initSentry
import app.callbacks.CallbackMarker
import app.continuation.TransactionClientImpl
import app.core.SdkMarker
import app.core.markers.CaptureMarker
import app.flow2.FlowMarker
import app.flow2.StepMarker
import app.identification.data.Base64NameEncoder
import app.identification.data.RepositoryHolder
import app.network.NetworkService
import app.transactions.sync.TransactionSyncScheduler
import app.ui.idcheck.TransactionRepository
import config.NetkiModule
import com.amplitude.api.Amplitude
import com.google.gson.Gson
import com.syrono.data.transactions.datasource.impl.local.database.AppDataBase
import com.syrono.model.Environment
import com.syrono.model.internal.TransactionInformation
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.bind
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object SyronoKoinSetup {
    private lateinit var environment: Environment

    fun initialize(context: Context, environment: Environment) {
        this.environment = environment
        initSentry()
        // A module's singles live in its definitions: close the previous container so that a new
        // initialize builds them again for the new context and environment.
        KoinAppHolder.koinApplication?.close()
        KoinAppHolder.koinApplication = koinApplication {
            androidContext(context.applicationContext)
            modules(appModule, NetkiModule.module)
        }
    }

    val appModule = module {
        single { environment }
        single { TransactionInformation() }
        single { Gson() }
        single { ErrorLogger(get()) }
        // Key and address from the settings; without a key the client drops the events.
        single { amplitudeClient(androidContext()) }
        single<SdkMarker> { AmplitudeTracker(get(), get(), get()) }
        single { AppDataBase.build(androidContext()) }
        single<StepMarker> { app.data.tasks.TransactionRepository(get()) }
        single { NetworkService(get()).identificationApi }
        single<FlowMarker> { TransactionClientImpl(get(), get(), get(), get()) }
        single { TransactionSyncScheduler(androidContext(), get(), get()) }
        single { TransactionRepository(get(), get(), get(), get(), get(), get()) } bind CallbackMarker::class
        single<CaptureMarker> { Base64NameEncoder(get()) }
        single { RepositoryHolder(KoinAccess()) }
    }
}
