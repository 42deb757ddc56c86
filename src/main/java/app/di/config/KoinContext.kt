/*
 * The SDK's own Koin container, kept apart from any Koin the host app runs: the KoinApplication
 * that SyronoKoinSetup.initialize stores in KoinAppHolder. Kotlin reads it as KoinContext.get() or
 * KoinContext.koin, Java as KoinContext.koin().
 */
package app.di.config

import org.koin.core.Koin

object KoinContext {
    val koin: Koin
        get() = checkNotNull(KoinAppHolder.koinApplication) {
            "SDK not initialized, make sure to invoke `OnBoardId.shared.initialize()`"
        }.koin

    fun get(): Koin = koin

    @JvmStatic
    fun koin(): Koin = koin
}
