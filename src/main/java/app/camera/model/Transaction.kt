/*
 * Pairs an optional transaction id and country; Serializable, so instances can be Java-serialized.
 */
package app.camera.model

import com.syrono.model.IdCountry
import java.io.Serializable

data class Transaction(
        val id: String?,
        val idCountry: IdCountry?
) : Serializable
