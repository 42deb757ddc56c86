/*
 * What was read from an ePassport chip: whether the read succeeded, the DG1 fields, the DG2 face
 * image (bytes, or the path of a stored copy) and the DG11 additional personal data.
 */
package com.syrono.data.transactions.model

import java.io.Serializable
import net.sf.scuba.data.Gender

data class EPassportContent(
    val isValid: Boolean,
    val documentCode: String? = null,
    val issuingState: String? = null,
    val primaryIdentifier: String? = null,
    val secondaryIdentifier: String? = null,
    val nationality: String? = null,
    val documentNumber: String? = null,
    val dateOfBirth: String? = null,
    val gender: Gender? = null,
    val dateOfExpiry: String? = null,
    val optionalData1: String? = null,
    val optionalData2: String? = null,
    val faceImagePath: String? = null,
    val additionalPersonalData: AdditionalPersonalData? = null,
    val faceImage: ByteArray? = null
) : Serializable
