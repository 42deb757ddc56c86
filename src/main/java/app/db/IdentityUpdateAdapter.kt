/*
 * Rewrites an existing Identity row from an Identity through Room. createQuery supplies an
 * UPDATE over all twenty columns, and bind fills twenty-one placeholders. Indexes 1 to 20 follow
 * the SET list in order, and index 21 is the WHERE key. Each nullable field that is null is bound
 * as SQL NULL, so an absent value clears that column rather than keeping its old contents.
 */
package app.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import app.identity.Identity

class IdentityUpdateAdapter : EntityDeleteOrUpdateAdapter<Identity>() {
    /**
     * The row is matched by id, and id is also set to that same value, so the key itself never
     * changes here. If no row has that id, nothing is updated. UPDATE OR ABORT backs out the
     * statement on a constraint conflict.
     */
    override fun createQuery() =
        "UPDATE OR ABORT `Identity` SET `id` = ?,`investor_type` = ?,`is_accredited_investor` = ?,`is_phone_validated` = ?,`first_name` = ?,`last_name` = ?,`middle_name` = ?,`alias` = ?,`client_guid` = ?,`gender` = ?,`country_code` = ?,`document_type` = ?,`birth_date` = ?,`death_date` = ?,`birth_location` = ?,`medical_license` = ?,`ssn` = ?,`tin` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?"

    override fun bind(
        statement: SQLiteStatement,
        entity: Identity,
    ) {
        // Index 1 is the SET target for id, and index 21 at the end binds the same id again for
        // the WHERE clause.
        statement.bindText(1, entity.id)
        val _tmpInvestorType = entity.investorType
        if (_tmpInvestorType == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, _tmpInvestorType)
        }
        val _tmpIsAccreditedInvestor = entity.isAccreditedInvestor
        if (_tmpIsAccreditedInvestor == null) {
            statement.bindNull(3)
        } else {
            // isAccreditedInvestor is bound as text, unlike isPhoneValidated below.
            statement.bindText(3, _tmpIsAccreditedInvestor)
        }
        // isPhoneValidated is stored as an integer: true becomes 1, false becomes 0 and null
        // becomes NULL.
        val _tmpIsPhoneValidated: Int? = entity.isPhoneValidated?.let { if (it) 1 else 0 }
        if (_tmpIsPhoneValidated == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpIsPhoneValidated.toLong())
        }
        val _tmpFirstName = entity.firstName
        if (_tmpFirstName == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpFirstName)
        }
        val _tmpLastName = entity.lastName
        if (_tmpLastName == null) {
            statement.bindNull(6)
        } else {
            statement.bindText(6, _tmpLastName)
        }
        val _tmpMiddleName = entity.middleName
        if (_tmpMiddleName == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpMiddleName)
        }
        val _tmpAlias = entity.alias
        if (_tmpAlias == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpAlias)
        }
        val _tmpClientGuid = entity.clientGuid
        if (_tmpClientGuid == null) {
            statement.bindNull(9)
        } else {
            statement.bindText(9, _tmpClientGuid)
        }
        val _tmpGender = entity.gender
        if (_tmpGender == null) {
            statement.bindNull(10)
        } else {
            statement.bindText(10, _tmpGender)
        }
        val _tmpCountryCode = entity.countryCode
        if (_tmpCountryCode == null) {
            statement.bindNull(11)
        } else {
            statement.bindText(11, _tmpCountryCode)
        }
        val _tmpDocumentType = entity.documentType
        if (_tmpDocumentType == null) {
            statement.bindNull(12)
        } else {
            statement.bindText(12, _tmpDocumentType)
        }
        val _tmpBirthDate = entity.birthDate
        if (_tmpBirthDate == null) {
            statement.bindNull(13)
        } else {
            statement.bindText(13, _tmpBirthDate)
        }
        val _tmpDeathDate = entity.deathDate
        if (_tmpDeathDate == null) {
            statement.bindNull(14)
        } else {
            statement.bindText(14, _tmpDeathDate)
        }
        val _tmpBirthLocation = entity.birthLocation
        if (_tmpBirthLocation == null) {
            statement.bindNull(15)
        } else {
            statement.bindText(15, _tmpBirthLocation)
        }
        val _tmpMedicalLicense = entity.medicalLicense
        if (_tmpMedicalLicense == null) {
            statement.bindNull(16)
        } else {
            statement.bindText(16, _tmpMedicalLicense)
        }
        val _tmpSsn = entity.ssn
        if (_tmpSsn == null) {
            statement.bindNull(17)
        } else {
            statement.bindText(17, _tmpSsn)
        }
        val _tmpTin = entity.tin
        if (_tmpTin == null) {
            statement.bindNull(18)
        } else {
            statement.bindText(18, _tmpTin)
        }
        // lat and lon are bound as text rather than numbers, so the column receives exactly the
        // string the entity holds.
        val _tmpLat = entity.lat
        if (_tmpLat == null) {
            statement.bindNull(19)
        } else {
            statement.bindText(19, _tmpLat)
        }
        val _tmpLon = entity.lon
        if (_tmpLon == null) {
            statement.bindNull(20)
        } else {
            statement.bindText(20, _tmpLon)
        }
        // This must match the WHERE placeholder, which is the last one. Binding entity.id here
        // selects the row whose columns the preceding twenty bindings overwrite.
        statement.bindText(21, entity.id)
    }
}
