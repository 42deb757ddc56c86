/*
 * Immutable holder for one electronic passport read, carrying no logic beyond what a Kotlin data
 * class generates. Fields suffixed EPassport, plus faceImagePath, hold the main document record,
 * while fields suffixed AD hold further holder details. Only the validity flag is required, so
 * every other field may be null.
 */
package app.identity

import net.sf.scuba.data.Gender

/**
 * Gender comes from the scuba library, so only values of that type fit here.
 */
data class EPassport(
    val isValidEPassport: Boolean,
    val documentCodeEPassport: String?,
    val issuingStateEPassport: String?,
    val primaryIdentifierEPassport: String?,
    val secondaryIdentifierEPassport: String?,
    val nationalityEPassport: String?,
    val documentNumberEPassport: String?,
    val dateOfBirthEPassport: String?,
    val genderEPassport: Gender?,
    val dateOfExpiryEPassport: String?,
    val optionalData1EPassport: String?,
    val optionalData2EPassport: String?,
    val faceImagePath: String?,

    val nameOfHolderAD: String?,
    val custodyInformationAD: String?,
    val otherValidTDNumbersAD: String?,
    val permanentAddressAD: String?,
    val personalNumberAD: String?,
    val placeOfBirthAD: String?,
    val telephoneAD: String?,
    val professionAD: String?,
    val titleAD: String?,
    val personalSummaryAD: String?,
    val proofOfCitizenshipAD: String?,
    val tdNumbersAD: String?
)
