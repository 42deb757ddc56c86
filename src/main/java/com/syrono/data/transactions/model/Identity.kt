/*
 * The person sent with the verification: personal fields, phone numbers, emails and the
 * documents captured, which the add* functions append.
 */
package com.syrono.data.transactions.model

/**
 * Every field has a default, so Identity() is an empty person. copy() is shallow and shares these
 * three list instances, so adding to a copy also changes the original.
 */
data class Identity(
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
    val birthDate: String? = null,
    val deathDate: String? = null,
    val birthLocation: String? = null,
    val medicalLicense: String? = null,
    val ssn: String? = null,
    val tin: String? = null,
    val phoneNumbers: MutableList<String> = mutableListOf(),
    val emails: MutableList<String> = mutableListOf(),
    val documents: MutableList<IdentityDocument> = mutableListOf()
)

/**
 * Appends without any check, so duplicates are kept in the order of the calls.
 */
fun Identity.addPhoneNumber(phoneNumber: String) {
    phoneNumbers.add(phoneNumber)
}

fun Identity.addEmail(email: String) {
    emails.add(email)
}

/**
 * Changes documents in place, and the Identity reference stays the same.
 */
fun Identity.addDocument(document: IdentityDocument) {
    documents.add(document)
}
