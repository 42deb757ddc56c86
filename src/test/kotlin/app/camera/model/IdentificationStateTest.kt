/*
 * Checks the derived queries of IdentificationUiState over a passport flow's picture list. Every
 * state comes from state(), which varies only the current index and the list. The chip step
 * (EPASSPORT) counts as verified only once the front picture's metadata marks its MRZ readable.
 * Selfie and liveness count as one capture, and an index past the list throws.
 */
package app.camera.model

import com.syrono.model.IdType
import com.syrono.model.PictureType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import scan.model.EPassportScanProgress

class IdentificationStateTest {

    /**
     * Fixes every other field (IDLE camera, CAPTURING_PICTURE, failedStepIndex -1) so only the
     * index and pictures decide the results.
     */
    private fun state(index: Int, vararg pictures: Picture) = IdentificationUiState(
        idType = IdType.PASSPORT,
        idCountry = null,
        currentPictureIndex = index,
        picturesRequired = pictures.toList(),
        cameraStatus = CameraStatus.IDLE,
        identificationStatus = IdentificationStatus.CAPTURING_PICTURE,
        frameAnalysisResult = null,
        resultInfo = null,
        ePassportScanProgress = EPassportScanProgress.WAITING,
        failedStepIndex = -1,
    )

    private val front = Picture(PictureType.FRONT, IdType.PASSPORT)
    private val chip = Picture(PictureType.EPASSPORT, IdType.PASSPORT)
    private val selfie = Picture(PictureType.SELFIE, IdType.PASSPORT)
    private val liveness = Picture(PictureType.LIVENESS, IdType.PASSPORT)

    @Test
    fun chipStepNeedsAReadableMrzOnThePassportFront() {
        // At index 0 the front itself is current and the check passes; at index 1 the chip is
        // current while the front's MRZ is unread, so it fails.
        assertTrue(state(0, front, chip).isPassportChipVerified())
        assertFalse(state(1, front, chip).isPassportChipVerified())
        val readFront = front.copy(pictureMetadata = PictureMetadata(textMrzReadable = true))
        assertTrue(state(1, readFront, chip).isPassportChipVerified())
        assertEquals(PictureType.EPASSPORT, state(1, readFront, chip).getCurrentPictureType())
    }

    @Test
    fun selfieAndLivenessCountAsOneCapture() {
        val all = state(3, front, chip, liveness, selfie)
        // Four pictures give three distinct types because selfie and liveness are merged; a front
        // and chip alone give two.
        assertEquals(3, all.countDistinctPictureTypesSoFar())
        assertEquals(3, all.getTotalCaptureCount())
        assertEquals(2, state(1, front, chip).getTotalCaptureCount())
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun anIndexPastThePicturesThrows() {
        // Index 2 on a two-picture list is past the end.
        state(2, front, chip).getCurrentPicture()
    }
}
