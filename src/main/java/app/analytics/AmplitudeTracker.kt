/*
 * Logs Amplitude events tied to the transaction. Before each event it sets the Identifier user
 * property, and also Client name when there is one. It then copies the given properties into JSON,
 * adds the transaction identifier and logs the event. JSON errors go to ErrorLogger and are not
 * thrown. amplitudeClient sets the client up with the key from the setting onboardid.amplitude.key
 * and the upload address from onboardid.amplitude.url; without a key the client drops the events.
 */
package app.analytics

import android.content.Context
import app.core.SdkMarker
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.syrono.model.internal.TransactionInformation
import org.json.JSONException
import org.json.JSONObject

internal class AmplitudeTracker(
    private val amplitudeClient: AmplitudeClient,
    private val transactionInformation: TransactionInformation,
    private val errorLogger: ErrorLogger,
) : SdkMarker {
    private val className: String = this::class.java.simpleName

    fun track(
        eventName: String,
        eventProperties: Map<*, *>,
    ) {
        amplitudeClient.identify(Identify().set("Identifier", transactionInformation.id.toString()))
        transactionInformation.clientIdentifier?.let { clientName ->
            amplitudeClient.identify(Identify().set("Client name", clientName))
        }

        val eventPropertiesJson = JSONObject()
        try {
            for (entry in eventProperties.entries) {
                eventPropertiesJson.put(entry.key as String?, entry.value)
            }
        } catch (jsonException: JSONException) {
            errorLogger.reportException(className, jsonException)
        }
        eventPropertiesJson.put("identifier", transactionInformation.id.toString())

        amplitudeClient.logEvent(eventName, eventPropertiesJson)
    }
}

internal fun amplitudeClient(context: Context): AmplitudeClient {
    val client = Amplitude.getInstance()
    val key = System.getProperty("onboardid.amplitude.key") ?: return client
    System.getProperty("onboardid.amplitude.url")?.let { client.setServerUrl(it) }
    return client.initialize(context, key)
}
