/*
 * Builds passport capture steps: FRONT, an optional EPASSPORT step, LIVENESS when enabled, then
 * SELFIE, with no BACK step. The front picture also gets an MRZ_TEXT entry when idType is
 * PASSPORT, because excludeUnusedChecks checks for it.
 */
package capture.flow

import com.syrono.model.IdType
import com.syrono.model.PictureType
import com.syrono.model.UiVersion
import app.camera.model.LivenessConfig
import app.camera.model.Picture
import app.camera.model.Transaction
import app.theme.ThemeState

/**
 * Creates the required steps for a Passport identification. For V2 an ePassport step is added
 * when the selected country supports NFC passports.
 */
class PassportSteps(
    idType: IdType,
    livenessDetail: LivenessConfig,
    transaction: Transaction,
) : CaptureSteps(idType, livenessDetail, transaction) {

    override fun buildSteps(): List<Picture> {
        val steps = mutableListOf<Picture>()
        Picture(
            pictureType = PictureType.FRONT,
            idType = idType,
        ).also {
            it.excludeUnusedChecks()
            steps.add(it)
        }
        // Both conditions must hold. A null idCountry or a uiVersion other than V2 skips the
        // EPASSPORT picture, whose validations excludeUnusedChecks leaves unchanged.
        if (transaction.idCountry?.hasNfcPassport == true && UiVersion.V2 == ThemeState.uiVersion) {
            Picture(
                pictureType = PictureType.EPASSPORT,
                idType = idType,
            ).also {
                it.excludeUnusedChecks()
                steps.add(it)
            }
        }
        if (livenessDetail.isEnabled) {
            steps.add(createLivenessPicture())
        }
        steps.add(
            Picture(
                pictureType = PictureType.SELFIE,
                idType = idType,
            ).also { it.excludeUnusedChecks() })
        return steps
    }
}
