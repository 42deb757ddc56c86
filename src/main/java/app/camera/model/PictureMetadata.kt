/*
 * Collects what is known about one captured picture: detection and quality checks, barcode,
 * document and ID text contents, and liveness results. Checks default to null, so a check that was
 * never set stays distinct from one that returned false. Most fields change only through copy(),
 * while the four vars can be updated in place.
 */
package app.camera.model

import com.syrono.data.transactions.model.Barcode
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.EPassportSkipReason
import com.syrono.data.transactions.model.IdTextContent
import com.syrono.data.transactions.model.LivenessActionAttempts
import com.syrono.data.transactions.model.PassportContent

/**
 * numberOfTries starts at 1, and indexCurrentLivenessAction starts at 0, so
 * getCurrentLivenessActionKey reads the first entry of livenessActionAttempts until the index is
 * advanced.
 */
data class PictureMetadata(
        val barcode: Barcode? = null,
        var autoCapture: Boolean? = null,
        val idFaceDetected: Boolean? = null,
        val selfieFaceDetected: Boolean? = null,
        val documentCentered: Boolean? = null,
        val barcodeDetected: Boolean? = null,
        val textMrzReadable: Boolean? = null,
        val passportContent: PassportContent? = null,
        val ePassportContent: EPassportContent? = null,
        val numberOfTries: Int = 1,
        var livenessAlgorithm: LivenessAlgorithm? = null,
        val livenessActionAttempts: LivenessActionAttempts? = null,
        var indexCurrentLivenessAction: Int = 0,
        val livenessScore: Float? = null,
        val isLive: Boolean? = null,
        val isLightCorrect: Boolean? = null,
        val isGlareCorrect: Boolean? = null,
        val idTextReadable: Boolean? = null,
        val idTextContent: IdTextContent? = null,
        val proceededWithValidationIssues: Boolean? = null,
        val ePassportSkipReason: EPassportSkipReason? = null,
        var hasNfcPassport: Boolean? = null
)
