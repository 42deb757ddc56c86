/*
 * Writes a Country2 entity into the Country table with INSERT OR REPLACE, so a country that
 * conflicts with an existing row overwrites it. The eight placeholders are bound in column order:
 * five text fields first, then three booleans stored as 1 or 0.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Country2

class CountryInsertAdapter : EntityInsertAdapter<Country2>() {
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Country` (`name`," +
                "`transaction_id`,`alpha2`,`alpha3`," +
                "`country_calling_code`,`is_banned`," +
                "`has_2d_barcode`,`has_nfc_passport`)" +
                " VALUES (?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: Country2
    ) {
        statement.bindText(
            index = 1,
            value = entity.name
        )
        statement.bindText(
            index = 2,
            value = entity.transactionId
        )
        statement.bindText(
            index = 3,
            value = entity.alpha2
        )
        statement.bindText(
            index = 4,
            value = entity.alpha3
        )
        // country_calling_code is bound as text, so whatever formatting the entity holds is kept
        // as it is.
        statement.bindText(
            index = 5,
            value = entity.countryCallingCode
        )
        // The three flags at indices 6 to 8 follow the same rule, true to 1L and false to 0L.
        statement.bindLong(
            index = 6,
            value = if (entity.isBanned) 1L else 0L
        )
        statement.bindLong(
            index = 7,
            value = if (entity.has2dBarcode) 1L else 0L
        )
        statement.bindLong(
            index = 8,
            value = if (entity.hasNfcPassport) 1L else 0L
        )
    }
}
