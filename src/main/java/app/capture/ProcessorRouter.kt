/*
 * Routes each capture step to its scanner by PictureType, and for the front side also by IdType,
 * so passports go to the passport scanner and every other ID goes to the front-ID analyzer.
 * resetProcessor prepares a step before frames arrive. processImage then sends each camera frame
 * along the same route. processCapturedPicture runs the final still picture through the matching
 * scanner. The scanners are shared instances, so their counters and timer jobs persist between
 * calls.
 */
package app.capture

import android.graphics.Bitmap
import androidx.camera.core.ImageProxy
import app.analysis.DetectionResult
import app.analysis.FrameAnalysisResult
import app.analysis.LivenessAction
import app.camera.model.Picture
import app.camera.model.PictureMetadata
import app.camera.model.ValidationType
import app.liveness.ActionLivenessAnalyzer
import app.liveness.FrameScanner
import app.liveness.LivenessAnalyzer
import app.liveness.PassportScanner
import app.liveness.SelfieScanner
import com.syrono.model.IdCountry
import com.syrono.model.IdType
import com.syrono.model.PictureType
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProcessorRouter(
    private val frontIdProcessor: LivenessAnalyzer,
    private val backIdProcessor: FrameScanner,
    private val passportProcessor: PassportScanner,
    private val selfieProcessor: SelfieScanner,
    private val livenessProcessor: ActionLivenessAnalyzer,

) {
    /**
     * Scan-session steps go through FrameAnalyzer.restartSession, which zeroes the valid-frame
     * count and arms the timeout timer. The branching here matches processImage, so the session
     * that gets armed is the one that later receives the frames.
     */
    fun resetProcessor(idType: IdType, pictureType: PictureType) {
        when (pictureType) {
            PictureType.FRONT -> {
                when (idType) {
                    IdType.PASSPORT -> {
                        FrameAnalyzer.restartSession(session = passportProcessor)
                    }

                    else -> {
                        FrameAnalyzer.restartSession(session = frontIdProcessor)
                    }
                }

            }

            PictureType.BACK -> {
                FrameAnalyzer.restartSession(session = backIdProcessor)
            }

            PictureType.LIVENESS -> {
                // The action-liveness step has no scan session, so its state is cleared by hand:
                // the last detection, the current and expected action, and both running jobs. Each
                // job is cancelled before its reference is dropped, so no old coroutine keeps
                // working on the analyzer.
                with(livenessProcessor) {
                    lastFrameResult = null
                    status.set(LivenessAction.NOT_FOUND)
                    session = null
                    job?.cancel()
                    job = null
                    actionJob?.cancel()
                    actionJob = null
                    session = null
                    // restart the liveness session
                    if (job == null) {
                        // job was set to null just above, so every reset launches a fresh
                        // runSession. It runs in GlobalScope, so it is tied to no lifecycle, and a
                        // later reset cancels it here.
                        job = GlobalScope.launch { runSession() }
                    }
                }
            }

            PictureType.SELFIE -> {
                FrameAnalyzer.restartSession(session = selfieProcessor)
            }

            PictureType.EPASSPORT -> {}
        }
    }


    suspend fun processCapturedPicture(
        picture: Picture,
        idType: IdType,
        idCountry: IdCountry?,
        onCompleteScan: ((ValidationType, Boolean) -> Unit)?
    ): Picture {
        // LIVENESS and EPASSPORT return the picture unchanged. For the other steps, the
        // picture the scanner returns replaces it, and onCompleteScan is passed through so the
        // scanner reports the finished scan itself.
        var processedPicture = picture
        when (picture.pictureType) {
            PictureType.FRONT -> {
                // Only the front-ID analyzer receives the document type and country, passed as its
                // second argument. The passport, back and selfie scanners get null
                // there.
                if (idType == IdType.PASSPORT) {
                    processedPicture =
                        passportProcessor.analyzePassport(
                            picture = processedPicture,
                            analyzedImageSize = null,
                            onCompleteScan = onCompleteScan
                        )
                } else processedPicture =
                    frontIdProcessor.analyzeFrame(
                        picture = processedPicture,
                        selectedIdOption = Pair(idType, idCountry),
                        callback = onCompleteScan
                    )
            }

            PictureType.BACK -> {
                processedPicture =
                    backIdProcessor.scanFrame(
                        picture = processedPicture,
                        processingContext = null,
                        callback = onCompleteScan
                    )
            }

            PictureType.SELFIE -> {
                processedPicture =
                    selfieProcessor.analyzeSelfie(
                        picture = processedPicture,
                        analyzedImageSize = null,
                        onCompleteScan = onCompleteScan
                    )
            }

            PictureType.LIVENESS -> {}
            PictureType.EPASSPORT -> {}
        }
        return processedPicture
    }


    suspend fun processImage(
        imageProxy: ImageProxy,
        idType: IdType,
        pictureType: PictureType,
        pictureMetadata: PictureMetadata?,
    ): FrameAnalysisResult? {
        // Called per camera frame. pictureMetadata is read only by the LIVENESS step,
        // and EPASSPORT returns a fixed NOT_FOUND, not-detected result without reading the
        // frame.
        return when (pictureType) {
            PictureType.FRONT -> {
                return when (idType) {
                    IdType.PASSPORT -> FrameAnalyzer.analyzeFrame(passportProcessor, imageProxy)
                    else -> FrameAnalyzer.analyzeFrame(frontIdProcessor, imageProxy)
                }
            }

            PictureType.BACK -> FrameAnalyzer.analyzeFrame(backIdProcessor, imageProxy)
            PictureType.SELFIE -> FrameAnalyzer.analyzeFrame(
                selfieProcessor,
                imageProxy
            )

            PictureType.LIVENESS -> livenessProcessor.processFrame(
                imageProxy,
                pictureMetadata
            )

            PictureType.EPASSPORT -> FrameAnalysisResult(
                LivenessAction.NOT_FOUND,
                DetectionResult(isDetected = false)
            )
        }
    }
}
