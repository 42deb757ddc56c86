/*
 * The optional holder details of an ePassport chip (DG11); all fields absent by default.
 */
package com.syrono.data.transactions.model

import java.io.Serializable

data class AdditionalPersonalData(
    val nameOfHolder: String? = null,
    val custodyInformation: String? = null,
    val otherValidTDNumbers: String? = null,
    val permanentAddress: String? = null,
    val personalNumber: String? = null,
    val placeOfBirth: String? = null,
    val telephone: String? = null,
    val profession: String? = null,
    val title: String? = null,
    val personalSummary: String? = null,
    val proofOfCitizenship: String? = null,
    val tdNumbers: String? = null
) : Serializable
