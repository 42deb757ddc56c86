/* Stand-in for ML Kit's Barcode on this machine: a PDF417 code read by ZXing, with the AAMVA licence elements. */
package com.google.mlkit.vision.barcode.common

class Barcode(
    val format: Int,
    val rawValue: String?,
    val displayValue: String?,
    val driverLicense: DriverLicense?,
) {
    class DriverLicense(
        val documentType: String?,
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val gender: String?,
        val addressStreet: String?,
        val addressCity: String?,
        val addressState: String?,
        val addressZip: String?,
        val licenseNumber: String?,
        val issueDate: String?,
        val expiryDate: String?,
        val birthDate: String?,
        val issuingCountry: String?,
    )

    companion object {
        const val FORMAT_PDF417 = 2048
    }
}
