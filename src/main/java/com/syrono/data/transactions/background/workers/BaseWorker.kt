/*
 * Gives WorkManager coroutine workers a shared base for their notifications and for reaching SDK
 * objects outside the app's usual startup. getForegroundInfo supplies the ongoing upload
 * notification, while showSuccessNotification and showErrorNotification post the final result. The
 * marker and logger getters resolve from a private Koin application built on the first call,
 * cached in koinApplication, and reused by later getters until closeKoin closes it. getKoin, used
 * by KoinComponent lookups, goes to KoinContext instead of that cached application.
 */
package com.syrono.data.transactions.background.workers

import app.analytics.AmplitudeTracker
import app.analytics.ErrorLogger
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.syrono.library.R
import com.syrono.model.Environment
import com.syrono.model.internal.IntegrationInfo
import app.di.config.KoinContext
import app.di.config.SyronoKoinSetup
import config.NetkiModule
import app.continuation.TransactionClientImpl
import app.core.SdkMarker
import app.data.tasks.TransactionRepository
import app.flow2.FlowMarker
import app.flow2.StepMarker
import app.koin.OnBoardIdSdk
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.Koin
import org.koin.core.KoinApplication
import org.koin.core.component.KoinComponent
import org.koin.core.logger.Level
import org.koin.dsl.koinApplication

abstract class BaseWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams), KoinComponent {

    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * Null until a getter first builds it. After that it is reused by every getter and closed by
     * closeKoin.
     */
    private var koinApplication: KoinApplication? = null

    /**
     * The foreground notification uses this id, while the success and error notifications post
     * under id 1. A result notice therefore appears beside the upload notice instead of replacing
     * it, and a later result replaces an earlier one.
     */
    private val notificationId = 7891
    private val channelId = "onboard_id_channel_id"
    private val channelName = "onboard_id_channel_name"

    /**
     * Builds an ongoing notification with an indeterminate progress bar, since setProgress(0, 0,
     * true) has no maximum. Because it is ongoing, the user cannot swipe it away while the work
     * runs.
     */
    final override suspend fun getForegroundInfo(): ForegroundInfo {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(applicationContext.getString(R.string.processing_pictures))
            .setTicker(applicationContext.getString(R.string.processing_pictures))
            .setSmallIcon(R.drawable.upload_icon)
            .setOngoing(true)
            .setProgress(0, 0, true)
        // Notification channels exist only from API 26. The channel is created on every call,
        // which Android accepts for an id it already has without adding a duplicate channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(notificationChannel.id)
        }
        return ForegroundInfo(notificationId, builder.build())
    }

    /**
     * Not ongoing, so the user can dismiss it. The full message also goes into BigTextStyle so it
     * is not cut to one line when expanded.
     */
    fun showSuccessNotification() {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(applicationContext.getString(R.string.process_finished_successfully_title))
            .setContentText(applicationContext.getString(R.string.process_finished_successfully))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(applicationContext.getString(R.string.process_finished_successfully))
            )
            .setTicker(applicationContext.getString(R.string.process_finished_successfully))
            .setSmallIcon(R.drawable.done_icon)
            .setOngoing(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(notificationChannel.id)
        }
        notificationManager.notify(1, builder.build())
    }

    fun showErrorNotification() {
        val builder = NotificationCompat.Builder(applicationContext, channelId)
            .setContentTitle(applicationContext.getString(R.string.process_finished_error_title))
            .setContentText(applicationContext.getString(R.string.process_finished_error))
            .setStyle(
                NotificationCompat.BigTextStyle()
                    .bigText(applicationContext.getString(R.string.process_finished_error))
            )
            .setTicker(applicationContext.getString(R.string.process_finished_error))
            .setSmallIcon(R.drawable.close_icon)
            .setOngoing(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(notificationChannel)
            builder.setChannelId(notificationChannel.id)
        }
        notificationManager.notify(1, builder.build())
    }

    /**
     * The elvis branch runs only when no application is cached. It builds one, stores it, and
     * resolves FlowMarker from its root scope, which throws if no definition exists.
     */
    fun getFlowMarker(): FlowMarker = koinApplication?.koin?.scopeRegistry?.rootScope?.get()
        ?: createKoinApplication().also { koinApplication = it }.koin.scopeRegistry.rootScope.get()

    fun getStepMarker(): StepMarker = koinApplication?.koin?.scopeRegistry?.rootScope?.get()
        ?: createKoinApplication().also { koinApplication = it }.koin.scopeRegistry.rootScope.get()

    fun getErrorLogger(): ErrorLogger = koinApplication?.koin?.scopeRegistry?.rootScope?.get()
        ?: createKoinApplication().also { koinApplication = it }.koin.scopeRegistry.rootScope.get()

    fun getSdkMarker(): SdkMarker =
        koinApplication?.koin?.scopeRegistry?.rootScope?.get()
            ?: createKoinApplication().also {
                this.koinApplication = it
            }.koin.scopeRegistry.rootScope.get()

    fun transactionRepository(): TransactionRepository = getStepMarker() as TransactionRepository

    internal fun transactionClient(): TransactionClientImpl = getFlowMarker() as TransactionClientImpl

    internal fun analyticsTracker(): AmplitudeTracker = getSdkMarker() as AmplitudeTracker

    fun errorLogger(): ErrorLogger = getErrorLogger()

    /**
     * Releases the container built by the getters; a getter called afterwards builds a new one.
     */
    fun closeKoin() {
        koinApplication?.close()
        koinApplication = null
    }

    /**
     * When the SDK is not set up in this process (the work runs after a restart), runs its setup
     * for the environment the scheduler put in the work's input (DEV for work enqueued without
     * one), loads integration info and marks the SDK initialized. An SDK the host already set up
     * is left as it is. koinApplication creates a standalone Koin instance that is not registered
     * as the global one.
     */
    private fun createKoinApplication(): KoinApplication {
        if (!OnBoardIdSdk.initialized) {
            val environment = inputData.getString("ENVIRONMENT_KEY") ?: Environment.DEV.name
            SyronoKoinSetup.initialize(applicationContext, Environment.valueOf(environment))
            IntegrationInfo.initialize(applicationContext)
            OnBoardIdSdk.initialized = true
        }
        return koinApplication {
            configureKoin(this)
        }
    }

    private fun configureKoin(koinApplication: KoinApplication) {
        // Level.NONE turns off Koin's own logging for this container.
        koinApplication.androidLogger(Level.NONE)
        koinApplication.androidContext(applicationContext)
        koinApplication.modules(SyronoKoinSetup.appModule)
        koinApplication.modules(NetkiModule.module)
    }

    /**
     * Injections through KoinComponent resolve from KoinContext, not from the container built by
     * createKoinApplication.
     */
    final override fun getKoin(): Koin = KoinContext.koin()
}
