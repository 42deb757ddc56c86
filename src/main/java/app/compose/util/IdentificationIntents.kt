/*
 * Builds an explicit intent that opens IdentificationActivity, carrying the ID type, optional
 * country and optional transaction ID as extras under fixed keys.
 */
package app.compose.util

import android.content.Context
import android.content.Intent
import com.syrono.identification.IdentificationActivity
import com.syrono.model.IdCountry

fun createIdentificationIntent(
    context: Context,
    idType: String,
    idCountry: IdCountry?,
    transactionId: String?,
): Intent {
    return Intent(context, IdentificationActivity::class.java).apply {
        putExtra("id_type_key", idType)
        putExtra("id_country_key", idCountry)
        putExtra("transaction_id_key", transactionId)
    }
}
