/*
 * Builds a selfie-only flow of one or two steps: an optional liveness picture when
 * livenessDetail.isEnabled, followed by a SELFIE picture whose SELFIE validation entry is set to
 * null.
 */
package capture.flow

import com.syrono.model.IdType
import com.syrono.model.PictureType
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.Transaction

class SelfieSteps(
    idType: IdType,
    livenessDetail: LivenessConfig,
    transaction: Transaction
) : CaptureSteps(idType, livenessDetail, transaction) {

    override fun buildSteps(): List<Picture> {
        val steps = mutableListOf<Picture>()
        if (livenessDetail.isEnabled) {
            steps += createLivenessPicture()
        }
        steps += Picture(
            pictureType = PictureType.SELFIE,
            idType = idType
        ).also { it.excludeUnusedChecks() }
        return steps
    }
}
