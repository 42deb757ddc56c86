/*
 * Builds the capture sequence FRONT, BACK, LIVENESS only when livenessDetail.isEnabled, then
 * SELFIE. Each document and selfie picture has its validations seeded through excludeUnusedChecks
 * before it is added.
 */
package capture.flow

import com.syrono.model.IdType
import com.syrono.model.PictureType
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.Transaction

class FrontBackSteps(
    idType: IdType,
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
        // The liveness picture comes from createLivenessPicture, which already carries its action
        // attempts, so excludeUnusedChecks is not applied to it.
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
