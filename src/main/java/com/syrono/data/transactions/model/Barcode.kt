/*
 * A barcode read from the back of a document, with the driver-licence fields parsed from a
 * PDF417 code.
 */
package com.syrono.data.transactions.model

import java.io.Serializable

/**
 * Only rawValue has no default, so a code read with no display value, format or parsed licence is
 * built from rawValue alone, and rawValue may itself be null.
 */
data class Barcode(
    val rawValue: String?,
    val displayValue: String? = null,
    val valueFormat: Int? = null,
    val driverLicense: DriverLicense? = null
) : Serializable {
    /**
     * This class must stay Serializable because Barcode holds it as a field, and Java
     * serialization of a Barcode with a non-serializable licence would throw
     * NotSerializableException.
     */
    data class DriverLicense(
        val documentType: String?,
        val documentDiscriminator: String?,
        val firstName: String?,
        val middleName: String?,
        val lastName: String?,
        val gender: String?,
        val placeOfBirth: String?,
        val addressStreet: String?,
        val addressUnit: String?,
        val addressCity: String?,
        val addressState: String?,
        val addressZip: String?,
        val licenseNumber: String?,
        val issueDate: String?,
        val expiryDate: String?,
        val birthDate: String?,
        val height: String?,
        val eyeColor: String?,
        val hairColor: String?,
        val weight: String?,
        val issuingCountry: String?
    ) : Serializable
}
