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
import app.camera.model.Picture2
import app.camera.model.PictureMetadata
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
     * Scan-session steps go through FrameAnalyzer.stopSession, which zeroes the valid-frame count
     * and arms the timeout timer. The branching here matches processImage, so the session that
     * gets armed is the one that later receives the frames.
     */
    fun resetProcessor(idType: IdType, pictureType: PictureType) {
        when (pictureType) {
            PictureType.FRONT_ID -> {
                when (idType) {
                    IdType.PASSPORT -> {
                        FrameAnalyzer.stopSession(session = passportProcessor)
                    }

                    else -> {
                        FrameAnalyzer.stopSession(session = frontIdProcessor)
                    }
                }

            }

            PictureType.BACK_ID -> {
                FrameAnalyzer.stopSession(session = backIdProcessor)
            }

            PictureType.BACK_ID_SIDE -> {
                // The action-liveness step has no scan session, so its state is cleared by hand:
                // the last detection, the current and expected action, and both running jobs. Each
                // job is cancelled before its reference is dropped, so no old coroutine keeps
                // working on the analyzer.
                with(livenessProcessor) {
                    lastDetection = null
                    currentAction.set(LivenessAction.NOT_FOUND)
                    expectedAction = null
                    sessionJob?.cancel()
                    sessionJob = null
                    frameJob?.cancel()
                    frameJob = null
                    expectedAction = null
                    // restart the liveness session
                    if (sessionJob == null) {
                        // sessionJob was set to null just above, so every reset launches a fresh
                        // runSession. It runs in GlobalScope, so it is tied to no lifecycle, and a
                        // later reset cancels it here.
                        sessionJob = GlobalScope.launch { runSession() }
                    }
                }
            }

            PictureType.FACE -> {
                FrameAnalyzer.stopSession(session = selfieProcessor)
            }

            PictureType.ACKNOWLEDGMENT -> {}
        }
    }


    suspend fun processCapturedPicture(
        picture: Picture2,
        idType: IdType,
        idCountry: IdCountry,
        onCompleteScan: (Picture2, Bitmap?) -> Unit
    ): Picture2 {
        // BACK_ID_SIDE and ACKNOWLEDGMENT return the picture unchanged. For the other steps, the
        // picture the scanner returns replaces it, and onCompleteScan is passed through so the
        // scanner reports the finished scan itself.
        var processedPicture = picture
        when (picture.pictureType) {
            PictureType.FRONT_ID -> {
                // Only the front-ID analyzer receives the document type and country, passed as its
                // analyzedImageSize argument. The passport, back and selfie scanners get null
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
                        analyzedImageSize = Pair(idType, idCountry),
                        onCompleteScan = onCompleteScan
                    )
            }

            PictureType.BACK_ID -> {
                processedPicture =
                    backIdProcessor.scanFrame(
                        picture = processedPicture,
                        analyzedImageSize = null,
                        onCompleteScan = onCompleteScan
                    )
            }

            PictureType.FACE -> {
                processedPicture =
                    selfieProcessor.analyzeSelfie(
                        picture = processedPicture,
                        analyzedImageSize = null,
                        onCompleteScan = onCompleteScan
                    )
            }

            PictureType.BACK_ID_SIDE -> {}
            PictureType.ACKNOWLEDGMENT -> {}
        }
        return processedPicture
    }


    suspend fun processImage(
        imageProxy: ImageProxy,
        idType: IdType,
        pictureType: PictureType,
        pictureMetadata: PictureMetadata?,
    ): FrameAnalysisResult {
        // Called per camera frame. pictureMetadata is read only by the back-side liveness step,
        // and ACKNOWLEDGMENT returns a fixed NOT_FOUND, not-detected result without reading the
        // frame.
        return when (pictureType) {
            PictureType.FRONT_ID -> {
                return when (idType) {
                    IdType.PASSPORT -> FrameAnalyzer.analyzeFrame(passportProcessor, imageProxy)
                    else -> FrameAnalyzer.analyzeFrame(frontIdProcessor, imageProxy)
                }
            }

            PictureType.BACK_ID -> FrameAnalyzer.analyzeFrame(backIdProcessor, imageProxy)
            PictureType.FACE -> FrameAnalyzer.analyzeFrame(
                selfieProcessor,
                imageProxy
            )

            PictureType.BACK_ID_SIDE -> livenessProcessor.processFrame(
                imageProxy,
                pictureMetadata
            )

            PictureType.ACKNOWLEDGMENT -> FrameAnalysisResult(
                LivenessAction.NOT_FOUND,
                DetectionResult(isDetected = false)
            )
        }
    }
}
