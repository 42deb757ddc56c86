/*
 * Sends identification and capture analytics events through the repository's event logger, each
 * built as a map of string properties. Process events carry document_type, and add
 * country_selected and transaction_id only when the transaction has them. Cancel, error and
 * success all use the event name "Identification process: finished" and differ by the result
 * property. Capture events read the current picture's metadata from IdentificationUiState.
 * trackLivenessResult routes liveness pictures to per-algorithm events and sends every other
 * picture type through trackPictureCaptured.
 */
package analytics

import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.ResultInfo
import app.camera.model.IdentificationUiState
import app.camera.model.LivenessAlgorithm
import app.camera.model.Transaction
import app.camera.model.getCurrentPicture
import app.camera.model.getCurrentPictureType
import app.ui.idcheck.TransactionRepository
import contract.legacy.TrackingContract

class AnalyticsTracker(
    val transactionsRepository: TransactionRepository
) : TrackingContract {

    /**
     * liveness_enabled is read from the repository's current liveness settings at call time and
     * sent as "true" or "false".
     */
    fun trackProcessStarted(idType: IdType, transaction: Transaction) {
        val eventProperties = mutableMapOf(
            "document_type" to idType.type,
            "liveness_enabled" to transactionsRepository.getLivenessSettings().isEnabled.toString()
        )

        // The country's alpha2 code is lowercased, e.g. "DE" becomes "de". A null country or a
        // null id simply omits that key.
        transaction.idCountry?.let { eventProperties.put("country_selected", it.alpha2.lowercase()) }
        transaction.id?.let { eventProperties.put("transaction_id", it) }

        transactionsRepository.logEvent(
            "Identification process: started",
            eventProperties
        )
    }

    /**
     * Cancellation reports result "cancel" under the shared finished event name.
     */
    fun trackProcessCancelled(idType: IdType, transaction: Transaction) {
        val eventProperties = mutableMapOf(
            "document_type" to idType.type,
            "result" to "cancel"
        )
        transaction.idCountry?.let { eventProperties.put("country_selected", it.alpha2.lowercase()) }
        transaction.id?.let { eventProperties.put("transaction_id", it) }

        transactionsRepository.logEvent(
            "Identification process: finished",
            eventProperties
        )
    }

    /**
     * error_message joins the error type and the message, e.g. an errorType E with message "m"
     * gives "E: m".
     */
    fun trackProcessError(idType: IdType, transaction: Transaction, resultInfo: ResultInfo) {
        val eventProperties = mutableMapOf(
            "document_type" to idType.type,
            "result" to "error",
            "error_message" to "${resultInfo.errorType}: ${resultInfo.message}"
        )
        transaction.idCountry?.let { eventProperties.put("country_selected", it.alpha2.lowercase()) }
        transaction.id?.let { eventProperties.put("transaction_id", it) }

        transactionsRepository.logEvent(
            "Identification process: finished",
            eventProperties
        )
    }

    fun trackProcessSuccess(idType: IdType, transaction: Transaction) {
        val eventProperties = mutableMapOf(
            "document_type" to idType.type,
            "result" to "successful",
        )

        transaction.idCountry?.let { eventProperties.put("country_selected", it.alpha2.lowercase()) }
        transaction.id?.let { eventProperties.put("transaction_id", it) }

        transactionsRepository.logEvent(
            "Identification process: finished",
            eventProperties
        )
    }

    /**
     * attemptNumber and actionTaken are sent as given, with the number converted to text.
     * trackLivenessResult passes "continue" for non-liveness pictures.
     */
    fun trackPictureCaptured(uiState: IdentificationUiState, idType: IdType, attemptNumber: Int, actionTaken: String) {
        val pictureMetadata = uiState.getCurrentPicture().pictureMetadata
        val eventProperties = mutableMapOf(
            "document_type" to idType.type,
            "picture_type" to uiState.getCurrentPictureType().type,
            "capture_type" to "process",
            "attempt_number" to attemptNumber.toString(),
            "action_taken" to actionTaken
        )

        // Each metadata value is added only when non-null, so an unset one leaves its key out
        // rather than sending "null". Present values are sent via toString().
        pictureMetadata.autoCapture?.let { eventProperties["autocapture"] = it.toString() }
        pictureMetadata.documentCentered?.let { eventProperties["document_centered"] = it.toString() }
        pictureMetadata.isLightCorrect?.let { eventProperties["correct_lighting"] = it.toString() }
        pictureMetadata.isGlareCorrect?.let { eventProperties["no_glare_present"] = it.toString() }
        pictureMetadata.textMrzReadable?.let { eventProperties["text_mrz_readable"] = it.toString() }
        pictureMetadata.idFaceDetected?.let { eventProperties["face_detected_id"] = it.toString() }
        pictureMetadata.barcodeDetected?.let { eventProperties["barcode_detected"] = it.toString() }
        pictureMetadata.selfieFaceDetected?.let { eventProperties["selfie_face_detected"] = it.toString() }

        transactionsRepository.logEvent(
            "Picture capture: finished",
            eventProperties
        )
    }

    fun trackLivenessResult(uiState: IdentificationUiState, idType: IdType, attemptNumber: Int) {
        if (uiState.getCurrentPictureType() == PictureType.LIVENESS) {
            val pictureMetadata = uiState.getCurrentPicture().pictureMetadata
            // A liveness picture whose livenessAlgorithm is null produces no event at all.
            pictureMetadata.livenessAlgorithm?.also { algorithm ->
                if (algorithm == LivenessAlgorithm.HUAWEI) {
                    // HUAWEI results go out as a single event. is_live and score are added only
                    // when the metadata holds them.
                    val eventProperties = mutableMapOf(
                        "document_type" to idType.type,
                        "picture_type" to uiState.getCurrentPictureType().type,
                        "capture_type" to "process",
                        "liveness_algorithm" to "huawei_algorithm",
                    ).apply {
                        pictureMetadata.isLive?.let {
                            put("is_live", it.toString())
                        }
                        pictureMetadata.livenessScore?.let { score ->
                            put("score", score.toString())
                        }
                    }

                    transactionsRepository.logEvent("Liveness: Action finished", eventProperties)

                } else {
                    // One event per requested liveness action
                    pictureMetadata.livenessActionAttempts?.forEach { actionAttempt ->
                        val eventProperties = mutableMapOf(
                            "document_type" to idType.type,
                            "picture_type" to uiState.getCurrentPictureType().type,
                            "capture_type" to "process",
                            "liveness_algorithm" to "google_algorithm",
                            "action_requested" to actionAttempt.iterator().next().key,
                            "valid" to actionAttempt.iterator().next().value.toString().lowercase()
                        )

                        // Each attempt map's first entry supplies action_requested and valid. An
                        // attempt still holding null, as createLivenessPicture leaves it, is sent
                        // as "null". The maps built there hold exactly one entry each, and an
                        // empty map would make next() throw.
                        transactionsRepository.logEvent("Liveness: Action finished", eventProperties)
                    }
                }
            }
        } else {
            // Any non-liveness picture, such as EPASSPORT or SELFIE, is logged as a capture with
            // actionTaken "continue".
            trackPictureCaptured(uiState, idType, attemptNumber, "continue")
        }
    }

}
