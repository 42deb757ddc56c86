/*
 * Immutable person record keyed by a required id. Every other attribute, including investor
 * status, documents, tax numbers and coordinates, is nullable.
 */
package app.identity

/**
 * lat, lon and isAccreditedInvestor are held as strings, so callers convert them before use.
 */
data class Identity(
    val id: String,
    val investorType: String?,
    val isAccreditedInvestor: String?,
    val isPhoneValidated: Boolean?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
    val alias: String?,
    val clientGuid: String?,
    val gender: String?,
    val countryCode: String?,
    val documentType: String?,
    val birthDate: String?,
    val deathDate: String?,
    val birthLocation: String?,
    val medicalLicense: String?,
    val ssn: String?,
    val tin: String?,
    val lat: String?,
    val lon: String?,
)
