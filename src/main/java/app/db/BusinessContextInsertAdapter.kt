/*
 * Writes a BusinessContext2 entity into the BusinessContext table with INSERT OR REPLACE, so a row
 * that clashes on a key is replaced instead of raising an error. bind fills the sixteen
 * placeholders in column order, turns booleans into 1 or 0, and writes SQL NULL for the four
 * optional text fields.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.BusinessContext2

class BusinessContextInsertAdapter :
    EntityInsertAdapter<BusinessContext2>() {
    /**
     * The column list and the sixteen question marks must keep the same length and order as the
     * bind indices below; for example, is_active is the fifth column and is bound at index 5.
     */
    override fun createQuery(): String =
        "INSERT OR REPLACE INTO `BusinessContext`" +
                " (`business_context_id`,`transaction_id`," +
                "`created`,`updated`,`is_active`,`name`," +
                "`status`,`is_investor_business`," +
                "`is_reseller_client`,`business_type`," +
                "`implementation_type`,`email`," +
                "`country_code`,`default_workflow`," +
                "`minimum_app_version`," +
                "`is_geolocation_enabled`) VALUES" +
                " (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    override fun bind(
        statement: SQLiteStatement,
        entity: BusinessContext2
    ) {
        statement.bindText(
            index = 1,
            value = entity.businessContextId
        )
        statement.bindText(
            index = 2,
            value = entity.transactionId
        )
        statement.bindText(
            index = 3,
            value = entity.created
        )
        statement.bindText(
            index = 4,
            value = entity.updated
        )
        // Booleans are stored as integers, true as 1L and false as 0L; the same rule applies at
        // indices 8, 9 and 16.
        statement.bindLong(
            index = 5,
            value = if (entity.isActive) 1L else 0L
        )
        statement.bindText(
            index = 6,
            value = entity.name
        )
        statement.bindText(
            index = 7,
            value = entity.status
        )
        statement.bindLong(
            index = 8,
            value = if (entity.isInvestorBusiness) 1L else 0L
        )
        statement.bindLong(
            index = 9,
            value = if (entity.isResellerClient) 1L else 0L
        )
        // Indices 10 to 13 come from nullable fields, so each is read once into a local and then
        // either bound as text or explicitly bound to NULL.
        val _tmpBusinessType: String? = entity.businessType
        if (_tmpBusinessType == null) {
            statement.bindNull(index = 10)
        } else {
            statement.bindText(
                index = 10,
                value = _tmpBusinessType
            )
        }
        val _tmpImplementationType: String? =
            entity.implementationType
        if (_tmpImplementationType == null) {
            statement.bindNull(index = 11)
        } else {
            statement.bindText(
                index = 11,
                value = _tmpImplementationType
            )
        }
        val _tmpEmail: String? = entity.email
        if (_tmpEmail == null) {
            statement.bindNull(index = 12)
        } else {
            statement.bindText(
                index = 12,
                value = _tmpEmail
            )
        }
        val _tmpCountryCode: String? = entity.countryCode
        if (_tmpCountryCode == null) {
            statement.bindNull(index = 13)
        } else {
            statement.bindText(
                index = 13,
                value = _tmpCountryCode
            )
        }
        // defaultWorkflow is bound as an integer, unlike the text columns around it.
        statement.bindLong(
            index = 14,
            value = entity.defaultWorkflow.toLong()
        )
        // minimum_app_version is bound as text, so it is stored exactly as given rather than as a
        // number.
        statement.bindText(
            index = 15,
            value = entity.minimumAppVersion
        )
        statement.bindLong(
            index = 16,
            value = if (entity.isGeolocationEnabled) 1L else 0L
        )
    }
}
