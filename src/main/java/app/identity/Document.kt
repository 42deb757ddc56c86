/*
 * Gathers one captured identity document: its identity link, local or remote image location,
 * capture and check results, and data read from MRZ, barcode, ID text and NFC.
 */
package app.identity

/**
 * Check fields are nullable, so null stays distinct from false or zero.
 */
data class Document(
    val documentId: String,
    val identityId: String,
    val localPath: String?,
    val documentUrl: String?,
    val documentType: String,
    val idType: String,
    val autoCapture: Boolean?,
    val idFaceDetected: Boolean?,
    val selfieFaceDetected: Boolean?,
    val documentCentered: Boolean?,
    val barcodeDetected: Boolean?,
    val textMrzReadable: Boolean?,
    val idTextReadable: Boolean?,
    val numberOfTries: Int?,
    val livenessScore: Float?,
    val isLive: Boolean?,
    val isLightCorrect: Boolean?,
    val isGlareCorrect: Boolean?,
    val proceededWithValidationIssues: Boolean?,
    val ePassportSkipReason: String?,
    val hasNfcPassport: Boolean?,
    val mrzData: Passport?,
    val barcode: Barcode?,
    val idText: IdText?,
    val nfcData: EPassport?
)
