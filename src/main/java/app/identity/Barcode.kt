/*
 * Holds one scanned barcode's raw value, display value and format code, plus fields parsed from a
 * driver license payload.
 */
package app.identity

/**
 * Every field is nullable, so a non-license barcode can leave all dl fields null; equality and
 * copy come from the data class.
 */
data class Barcode(
    val rawValue: String?,
    val displayValue: String?,
    val valueFormat: Int?,

    // Driver License parsing
    val dlDocumentType: String?,
    val dlDocumentDiscriminator: String?,
    val dlFirstName: String?,
    val dlMiddleName: String?,
    val dlLastName: String?,
    val dlGender: String?,
    val dlPlaceOfBirth: String?,

    val dlAddressStreet: String?,
    val dlAddressUnit: String?,
    val dlAddressCity: String?,
    val dlAddressState: String?,
    val dlAddressZip: String?,

    val dlLicenseNumber: String?,
    val dlIssueDate: String?,
    val dlExpiryDate: String?,
    val dlBirthDate: String?,

    val dlHeight: String?,
    val dlEyeColor: String?,
    val dlHairColor: String?,
    val dlWeight: String?,

    val dlIssuingCountry: String?,
)
