/*
 * What the SDK learns about the host at start: the device id and the host app's package, read by
 * TransactionInformation.
 */
package com.syrono.model.internal

import android.content.Context
import android.provider.Settings

object IntegrationInfo {
    var deviceId: String = ""
        private set
    var clientIdentifier: String? = null
        private set

    fun initialize(context: Context) {
        deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
        clientIdentifier = context.packageName
    }
}
