/*
 * What identifies the current transaction to the backend and the trackers: its id, the device's
 * locale and id, and the host app. One instance is shared; restartTransactionInformation gives it
 * a new id when a transaction ends or a new one starts, keeping the rest.
 */
package com.syrono.model.internal

import java.util.Locale
import java.util.UUID

class TransactionInformation(
    var id: UUID = UUID.randomUUID(),
    val locale: String = Locale.getDefault().toLanguageTag(),
    val deviceId: String = IntegrationInfo.deviceId,
    val clientIdentifier: String? = IntegrationInfo.clientIdentifier
)

fun restartTransactionInformation(transactionInformation: TransactionInformation) {
    transactionInformation.id = UUID.randomUUID()
}
