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
    val investorType: String? = null,
    val isAccreditedInvestor: String? = null,
    val isPhoneValidated: Boolean? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val middleName: String? = null,
    val alias: String? = null,
    val clientGuid: String? = null,
    val gender: String? = null,
    val countryCode: String? = null,
    val documentType: String? = null,
    val birthDate: String? = null,
    val deathDate: String? = null,
    val birthLocation: String? = null,
    val medicalLicense: String? = null,
    val ssn: String? = null,
    val tin: String? = null,
    val lat: String? = null,
    val lon: String? = null,
)
