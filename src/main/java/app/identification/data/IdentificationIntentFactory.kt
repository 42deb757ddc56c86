/*
 * Checks the inputs and then builds the identification intent. Document flows need a known country
 * that is not banned, while the biometrics flow needs only a transaction id. A failed check throws
 * IllegalArgumentException before any intent is created.
 */
package app.identification.data

import android.content.Context
import android.content.Intent

import app.callbacks.CallbackMarker
import app.compose.util.createIdentificationIntent
import app.core.markers.NfcMarker
import app.ui.idcheck.TransactionRepository
import com.syrono.model.IdCountry
import com.syrono.model.IdType

class IdentificationIntentFactory(private val context: Context, private val transactionsRepository: CallbackMarker) : NfcMarker {

    fun createIntent(idType: IdType, country: IdCountry?, transactionId: String?): Intent {
        if (idType != IdType.BIOMETRICS) {
            requireNotNull(country) { "Missing country for idType: ${idType.name}" }

            // The injected marker must be a TransactionRepository, or the cast fails. Countries
            // are matched on their alpha2 code, for example "DE" against the repository's list.
            val countries = transactionsRepository.let { (it as TransactionRepository).getCountries() }
            val matchedCountry = countries.find { it.alpha2 == country.alpha2 }
            require(matchedCountry != null) { "Invalid country: ${country.alpha2}" }

            if(matchedCountry.isBanned) throw IllegalArgumentException("Banned country: ${country.alpha2}")

        } else {
            requireNotNull(transactionId) { "Missing transactionId for idType: ${idType.name}" }
        }

        return createIdentificationIntent(context, idType.type, country, transactionId)
    }
}
