/*
 * One captured document as sent with the verification and stored as a Document row: paths, the
 * picture and id types, the capture checks, liveness results and the contents read from it.
 */
package com.syrono.data.transactions.model

data class IdentityDocument(
    val documentId: String? = null,
    val identityId: String? = null,
    val localPath: String? = null,
    val documentUrl: String? = null,
    val documentType: String,
    val idType: String,
    val autoCapture: Boolean? = null,
    val idFaceDetected: Boolean? = null,
    val selfieFaceDetected: Boolean? = null,
    val documentCentered: Boolean? = null,
    val barcodeDetected: Boolean? = null,
    val textMrzReadable: Boolean? = null,
    val idTextReadable: Boolean? = null,
    val numberOfTries: Int? = null,
    val livenessScore: Float? = null,
    val isLive: Boolean? = null,
    val isLightCorrect: Boolean? = null,
    val isGlareCorrect: Boolean? = null,
    val proceededWithValidationIssues: Boolean? = null,
    val ePassportSkipReason: String? = null,
    val hasNfcPassport: Boolean? = null,
    val mrzData: PassportContent? = null,
    val barcode: Barcode? = null,
    val idTextContent: IdTextContent? = null,
    val nfcData: EPassportContent? = null,
    var livenessActionAttempts: LivenessActionAttempts? = null
)
