/*
 * What was read from the text of an ID card: the raw text with its confidence and validity, and
 * the fields the country rules parse from it.
 */
package com.syrono.data.transactions.model

data class IdTextContent(
    val isValid: Boolean,
    val confidence: Float,
    val rawText: String?,
    val id: String? = null,
    val firstName: String? = null,
    val lastName: String? = null,
    val gender: String? = null,
    val isBornInCountry: Boolean? = null,
    val dateOfBirth: String? = null,
    val placeOfBirth: String? = null,
    val dateOfIssue: String? = null,
    val placeOfIssue: String? = null,
    val dateOfExpiration: String? = null,
    val identificationId: String? = null
)
