/*
 * Turns the latest frame analysis into a GuidanceOverlayModel and draws it over the camera
 * preview. rememberGuidanceOverlayModel picks the guidance text, the liveness direction and the
 * frame colour. It also maps the detected box from analysed-image pixels into preview pixels,
 * scaling the image to fit and centring it, and mirroring it for selfies. GuidanceFrameOverlay
 * then draws that mapped box: an enlarged oval for selfies and a rounded rectangle otherwise. The
 * model is rebuilt on every composition and holds no state between frames.
 */
package app.camera4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import app.analysis.FrameAnalysisResult
import app.analysis.LivenessAction
import app.camera.model.CameraStatus
import app.camera.model.Picture
import app.camera.model.getCurrentLivenessActionKey
import app.camera.ui.LivenessDirection
import app.camera3.DrawRect
import app.camera3.isSelfieOrLiveness
import guidance.GuidanceOverlayModel
import app.theme.OnBoardIdColors
import app.theme.ThemeState
import com.syrono.library.R
import com.syrono.model.PictureType
import com.syrono.model.UiVersion
import kotlin.math.min

/**
 * Builds a [GuidanceOverlayModel] from the current capture state.
 *
 * @param picture Picture currently being captured.
 * @param pictureType Type of the picture currently being captured.
 * @param analysisResult Latest frame analysis result.
 * @param previewSize Current preview view size in pixels.
 * @param cameraStatus Current camera status.
 * @return A [GuidanceOverlayModel] ready to pass to [GuidanceFrameOverlay].
 */
@Composable
fun rememberGuidanceOverlayModel(
    picture: Picture,
    pictureType: PictureType,
    analysisResult: FrameAnalysisResult?,
    previewSize: IntSize,
    cameraStatus: CameraStatus,
): GuidanceOverlayModel {
    // Both values are null when there is no analysis result yet. A null action skips every
    // specific text branch and leaves validFrameDetected false, so no rectangle is produced.
    val livenessAction = analysisResult?.analysisResult
    val detectionResult = analysisResult?.detectionResult
    val isSelfie = isSelfieOrLiveness(pictureType)

    // For LIVENESS captures the text comes only from the metadata's current action key, not from
    // the analysis, and an unrecognised key gives no text.
    val guidanceText =
        if (pictureType == PictureType.LIVENESS) {
            when (picture.pictureMetadata.getCurrentLivenessActionKey()) {
                "center_face" -> stringResource(R.string.action_instruction_center_face)
                "turn_left_face" -> stringResource(R.string.action_instruction_turn_left_face)
                "turn_right_face" -> stringResource(R.string.action_instruction_turn_right_face)
                else -> null
            }
        } else {
            // The branches are checked in order, so a NOT_FOUND or TOO_SMALL result shows its own
            // message even while the camera status is AUTO_CAPTURING or MANUAL_CAPTURING.
            when {
                livenessAction == LivenessAction.NOT_FOUND ->
                    if (isSelfie) stringResource(R.string.scanning_face)
                    else stringResource(R.string.scanning_general)
                livenessAction == LivenessAction.TOO_SMALL ->
                    stringResource(R.string.auto_capture_far)
                livenessAction == LivenessAction.FRAME_VALID ||
                    cameraStatus == CameraStatus.AUTO_CAPTURING ||
                    cameraStatus == CameraStatus.MANUAL_CAPTURING ->
                    stringResource(R.string.hold_steady)
                else -> null
            }
        }

    // Only LIVENESS captures can point left or right; every other picture type, and any
    // unrecognised action key, uses CENTER.
    val livenessDirection =
        if (pictureType == PictureType.LIVENESS) {
            when (picture.pictureMetadata.getCurrentLivenessActionKey()) {
                "turn_left_face" -> LivenessDirection.LEFT
                "turn_right_face" -> LivenessDirection.RIGHT
                else -> LivenessDirection.CENTER
            }
        } else {
            LivenessDirection.CENTER
        }

    // A LIVENESS capture is never treated as scanning, even when no face is found.
    val isScanningPhase =
        livenessAction == LivenessAction.NOT_FOUND && pictureType != PictureType.LIVENESS
    // A null action counts as drawable, so text is hidden only for the two liveness outcome
    // actions.
    val canDrawGuidanceText =
        livenessAction != LivenessAction.LIVENESS_ACTION_INVALID &&
            livenessAction != LivenessAction.LIVENESS_ACTION_VALID
    // TOO_SMALL is the only state drawn in an accent colour (light accent on V2, dark accent on
    // V1). Every other state, null included, uses the success colour.
    val drawColor: Color =
        if (livenessAction == LivenessAction.TOO_SMALL) {
            if (ThemeState.uiVersion == UiVersion.V2) {
                OnBoardIdColors.lightAccent.value
            } else {
                OnBoardIdColors.darkAccent
            }
        } else {
            OnBoardIdColors.getOnBoardIdSuccessColor()
        }

    // Any action other than NOT_FOUND and the two liveness outcomes counts, provided there is a
    // detection result. TOO_SMALL therefore still yields a rectangle, drawn in the accent colour.
    val validFrameDetected =
        livenessAction != null &&
            livenessAction != LivenessAction.NOT_FOUND &&
            livenessAction != LivenessAction.LIVENESS_ACTION_VALID &&
            livenessAction != LivenessAction.LIVENESS_ACTION_INVALID &&
            detectionResult != null

    val detectedRect: DrawRect? =
        if (!validFrameDetected || detectionResult == null) {
            null
        } else {
            val previewWidth = previewSize.width.toFloat()
            val previewHeight = previewSize.height.toFloat()
            val box = detectionResult.detectedRect
            val imageWidth = detectionResult.analyzedImageSize.width.toFloat()
            val imageHeight = detectionResult.analyzedImageSize.height.toFloat()
            if (isSelfie) {
                // Guards the divisions below. A preview that has not been laid out yet, or an
                // empty analysed image, gives no rectangle instead of infinite or NaN coordinates.
                if (previewWidth <= 0f || previewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) {
                    null
                } else {
                    // Fit the image inside the preview, centered
                    val scale = min(previewWidth / imageWidth, previewHeight / imageHeight)
                    // For example, a 1080x1920 preview and a 480x640 image give scale = min(2.25,
                    // 3.0) = 2.25. The scaled image is then 1080x1440, so offsetX = 0 and offsetY
                    // = (1920 - 1440) / 2 = 240.
                    val offsetX = (previewWidth - imageWidth * scale) / 2f
                    val offsetY = (previewHeight - imageHeight * scale) / 2f
                    // The face image is mirrored horizontally
                    val mirroredLeft = imageWidth - box.right
                    val topLeft = Offset(mirroredLeft * scale + offsetX, box.top * scale + offsetY)
                    // Flipping only moves the box, so its width and height are scaled unchanged.
                    val width = (box.right - box.left) * scale
                    val height = (box.bottom - box.top) * scale
                    DrawRect(topLeft, Size(width, height))
                }
            } else {
                if (previewWidth <= 0f || previewHeight <= 0f || imageWidth <= 0f || imageHeight <= 0f) {
                    null
                } else {
                    // Fit the image inside the preview, centered
                    val scale = min(previewWidth / imageWidth, previewHeight / imageHeight)
                    val offsetX = (previewWidth - imageWidth * scale) / 2f
                    val offsetY = (previewHeight - imageHeight * scale) / 2f
                    // Non-selfie images are not mirrored; the box keeps its own left edge and only
                    // gets the same fit-centre scale and offset.
                    val left = box.left.toFloat()
                    val top = box.top.toFloat()
                    val width = (box.right - left) * scale
                    val height = (box.bottom - top) * scale
                    DrawRect(Offset(left * scale + offsetX, top * scale + offsetY), Size(width, height))
                }
            }
        }

    // A null rect here makes GuidanceFrameOverlay draw nothing, while the text and colour fields
    // are still filled.
    return GuidanceOverlayModel(
        text = guidanceText,
        drawText = canDrawGuidanceText,
        rect = detectedRect,
        rectColor = drawColor,
        livenessDirection = livenessDirection,
        isSelfieLike = isSelfie,
        animatedDots = isScanningPhase,
    )
}

/**
 * Draws all guidance overlay shapes within the current [DrawScope].
 *
 * Uses an oval for selfie guidance and a rounded rectangle otherwise.
 */
private fun DrawScope.drawGuidanceFrame(
    model: GuidanceOverlayModel,
    rect: DrawRect,
) {
    // The selfie oval keeps the box's centre but is 92% as wide and 118% as tall. For example, a
    // 200x200 box at (100, 300) has its centre at (200, 400) and gives a 184x236 oval with its
    // top-left at (108, 282).
    if (model.isSelfieLike) {
        // dp values are converted to pixels with the canvas density, so stroke widths look the
        // same on every screen.
        val strokeWidth = 3.dp.toPx()

        val safeWidth = rect.size.width * 0.92f
        val safeHeight = rect.size.height * 1.18f

        val centerX = (rect.size.width / 2f) + rect.topLeft.x
        val centerY = (rect.size.height / 2f) + rect.topLeft.y

        val ovalLeft = centerX - (safeWidth / 2f)
        val ovalTop = centerY - (safeHeight / 2f)

        drawOval(
            color = model.rectColor,
            topLeft = Offset(ovalLeft, ovalTop),
            size = Size(safeWidth, safeHeight),
            style = Stroke(strokeWidth),
        )
    } else {
        // Other picture types get the mapped box exactly, with 10dp corners and a 5dp outline.
        drawRoundRect(
            color = model.rectColor,
            topLeft = rect.topLeft,
            size = rect.size,
            cornerRadius = CornerRadius(10.dp.toPx()),
            style = Stroke(width = 5.dp.toPx()),
        )
    }
}

/**
 * Draws the [GuidanceOverlayModel] on a full-size [Canvas]. Nothing is drawn when the model has no
 * [GuidanceOverlayModel.rect].
 *
 * @param model The pre-built overlay model describing current draw state.
 * @param modifier Modifier applied to the canvas.
 */
@Composable
fun GuidanceFrameOverlay(model: GuidanceOverlayModel, modifier: Modifier = Modifier) {
    // Returning before Canvas means no canvas enters the composition at all while there is no
    // rectangle.
    val rect = model.rect ?: return
    Canvas(modifier = modifier.fillMaxSize()) {
        drawGuidanceFrame(model, rect)
    }
}
