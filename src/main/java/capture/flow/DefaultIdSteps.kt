/*
 * Builds the default id capture order FRONT, BACK, optional LIVENESS, SELFIE, the same sequence
 * FrontBackSteps produces.
 */
package capture.flow

import com.syrono.model.IdType
import com.syrono.model.PictureType
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.Transaction

class DefaultIdSteps(idType: IdType,
                     livenessDetail: LivenessConfig,
                     transaction: Transaction
) : CaptureSteps(idType, livenessDetail, transaction) {

    override fun buildSteps(): List<Picture> {
        val steps = mutableListOf<Picture>()
        Picture(
            pictureType = PictureType.FRONT,
            idType = idType
        ).also {
            it.excludeUnusedChecks()
            steps.add(it)
        }
        Picture(
            pictureType = PictureType.BACK,
            idType = idType
        ).also {
            it.excludeUnusedChecks()
            steps.add(it)
        }
        // With liveness disabled the list has three pictures; with it enabled, four. Liveness sits
        // between BACK and SELFIE, so the action attempts run before the final selfie.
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
