/*
 * Logs Amplitude events tied to the transaction. Before each event it sets the Identifier user
 * property, and also Client name when there is one. It then copies the given properties into JSON,
 * adds the transaction identifier and logs the event. JSON errors go to ErrorLogger and are not
 * thrown.
 */
package app.analytics

import app.core.SdkMarker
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
