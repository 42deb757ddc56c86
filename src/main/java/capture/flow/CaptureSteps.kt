/*
 * Base for building an ordered list of Picture capture steps from an IdType, a LivenessDetail and
 * a Transaction. Subclasses implement buildSteps. They call createLivenessPicture for the liveness
 * step, and call the excludeUnusedChecks extension on each picture to seed its validations by
 * picture type, id type and country.
 */
package capture.flow

import com.syrono.data.transactions.model.LivenessActionAttempts
import com.syrono.model.IdType
import com.syrono.model.PictureType
import app.camera.model.LivenessAction
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.PictureMetadata
import app.camera.model.Transaction
import app.camera.model.ValidationType

abstract class CaptureSteps(
    val idType: IdType,
    val livenessDetail: LivenessConfig,
    val transaction: Transaction
) {
    abstract fun buildSteps(): List<Picture>

    /**
     * Each attempt is a one-entry map from an action key to null, so the result is three maps,
     * e.g. [{CENTER_FACE.key: null}, {A.key: null}, {B.key: null}]. AnalyticsTracker later reports
     * these null values as "null".
     */
    fun createLivenessPicture(): Picture {
        return Picture(
            pictureType = PictureType.LIVENESS,
            idType = idType,
            pictureMetadata = PictureMetadata(
                livenessAlgorithm = livenessDetail.algorithm,
                // Center face first, then two random actions other than center face
                livenessActionAttempts = LivenessActionAttempts().apply {
                    add(mutableMapOf<String, Boolean?>(LivenessAction.CENTER_FACE.key to null))
                    // The second action is a random turn, the third the other turn. first()
                    // throws if CENTER_FACE were the only action.
                    add(
                        mutableMapOf<String, Boolean?>(
                            LivenessAction.values().filter { it != LivenessAction.CENTER_FACE }
                                .shuffled().first().key to null)
                    )
                    add(
                        mutableMapOf<String, Boolean?>(
                            LivenessAction.values().filter { it != LivenessAction.CENTER_FACE && it.key !in last().keys }
                                .shuffled().first().key to null)
                    )
                }
            )
        )
    }

    /**
     * Sets the listed ValidationType entries to null by picture type. LIVENESS, EPASSPORT and any
     * other type leave validations unchanged.
     */
    fun Picture.excludeUnusedChecks() {
        when (pictureType) {
            PictureType.FRONT -> {
                validations[ValidationType.ID_FACE] = null
                validations[ValidationType.ID_EDGE] = null
                validations[ValidationType.LIGHT] = null
                validations[ValidationType.GLARE] = null
                if (idType == IdType.PASSPORT)
                    validations[ValidationType.MRZ_TEXT] = null
            }

            PictureType.BACK -> {
                validations[ValidationType.ID_EDGE] = null
                validations[ValidationType.LIGHT] = null
                validations[ValidationType.GLARE] = null
                // A null idCountry counts as false here, so no BARCODE entry is set.
                if (transaction.idCountry?.has2dBarcode == true)
                    validations[ValidationType.BARCODE] = null
            }

            PictureType.SELFIE -> {
                validations[ValidationType.SELFIE] = null
            }

            else -> {}
        }
    }
}
