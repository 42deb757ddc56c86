/*
 * Draws a row of three liveness guide icons (a left arrow, a center ring and a right arrow) and
 * highlights at most one of them. arrowGuide turns the capture state and picture metadata into a
 * LivenessDirection or null, and passes only that value to arrowGuideContent. arrowGuideContent
 * owns one infinite transition whose alpha, bounce and scale values it hands to arrowIndicator and
 * centerIndicator. All three animations use the same 400 ms linear tween in reverse mode, so they
 * start and peak together.
 */
package app.camera.v2

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.drawscope.withTransform
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.analysis.LivenessAction
import app.camera.model.CameraStatus
import app.camera.model.getCurrentLivenessActionKey
import app.camera.ui.LivenessDirection
import app.camera2.CapturePictureUiState
import app.theme.OnBoardIdColors.getOnBoardIdBackground
import app.theme.OnBoardIdColors.getOnBoardIdPrimaryColor

/**
 * Illuminated arrow icons to point user to try the next liveness action
 *
 * **Animation**: The active arrow pulses with a glow and subtle bounce motion in the direction of movement.
 */
@Composable
fun arrowGuide(
    uiState: CapturePictureUiState,
    modifier: Modifier = Modifier,
    iconSize: Dp = 48.dp
) {
    // Determine the current direction from the current liveness action's key
    val analysisResult = uiState.frameAnalysisResult?.analysisResult
    val cameraStatus = uiState.cameraStatus
    val picture = uiState.picture
    val metadata = picture.pictureMetadata

    // Index 0 marks the first liveness action, and only on that action does hasLivenessVerdict also
    // require picture.captured.
    val isFirstAction = metadata.indexCurrentLivenessAction == 0
    val isCapturing = (cameraStatus == CameraStatus.AUTO_CAPTURING || cameraStatus == CameraStatus.MANUAL_CAPTURING)
    // This is true only when the frame analysis gave a liveness verdict, valid or invalid; a null
    // frameAnalysisResult or any other result makes it false.
    var hasLivenessVerdict = (analysisResult == LivenessAction.LIVENESS_ACTION_VALID ||
            analysisResult == LivenessAction.LIVENESS_ACTION_INVALID)
    if (isFirstAction) {
        hasLivenessVerdict = hasLivenessVerdict && picture.captured
    }
    val actionKey = metadata.getCurrentLivenessActionKey()
    // An icon lights up only when the status is neither AUTO_CAPTURING nor MANUAL_CAPTURING and
    // hasLivenessVerdict is false. For example, AUTO_CAPTURING gives null. On the first action, a VALID
    // result with picture.captured false leaves hasLivenessVerdict false, so the key mapping applies. Any
    // action key other than the three listed gives null, and all icons stay dim.
    val activeDirection: LivenessDirection? = if (!isCapturing && !hasLivenessVerdict) {
        when {
            actionKey == "center_face" -> LivenessDirection.CENTER
            actionKey == "turn_left_face" -> LivenessDirection.LEFT
            actionKey == "turn_right_face" -> LivenessDirection.RIGHT
            else -> null
        }
    } else null

    // Only the resolved direction crosses into the content composable, which lets it be driven
    // directly by a LivenessDirection without any capture state.
    arrowGuideContent(
        activeDirection = activeDirection,
        modifier = modifier,
        iconSize = iconSize,
    )
}

@Composable
fun arrowGuideContent(
    activeDirection: LivenessDirection?,
    modifier: Modifier = Modifier,
    iconSize: Dp = 48.dp
) {
    val onBoardIdPrimaryColor = getOnBoardIdPrimaryColor()
    // The copy overrides whatever alpha the theme background has and fixes it at 0.15, so inactive
    // icons show as faint outlines.
    val onBoardIdBackground = getOnBoardIdBackground().copy(alpha = 0.15f)

    // Wiggle animation for glow effect
    val infiniteTransition = rememberInfiniteTransition(label = "arrowPulse")

    // Faster alpha enhancement pulse - quick fade in/out
    val enhancedAlpha by infiniteTransition.animateFloat(
        initialValue = 0.5f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseAlpha"
    )

    // Faster bounce animation for horizontal arrows
    val bounceOffset by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 16f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "bounceOffset"
    )

    // Faster scale pulse for glow expansion
    val scalePulse by infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = 1.2f,
        animationSpec = infiniteRepeatable(
            animation = tween(400, easing = LinearEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulseScale"
    )

    // SpaceBetween pushes the two arrows to the row edges inside the 24dp horizontal padding, with
    // the ring centered between them.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Left arrow - glows in onBoardIdPrimaryColor and bounces left
            arrowIndicator(
                isLeft = true,
                isActive = activeDirection == LivenessDirection.LEFT,
                primaryColor = onBoardIdPrimaryColor,
                backgroundColor = onBoardIdBackground,
                alpha = enhancedAlpha,
                scale = if (activeDirection == LivenessDirection.LEFT) scalePulse else 1f,
                bounceOffset = if (activeDirection == LivenessDirection.LEFT) -bounceOffset else 0f,
                modifier = Modifier.size(iconSize),
            )

            // Center icon - pulsing glow ring for center (no bounce)
            centerIndicator(
                isActive = activeDirection == LivenessDirection.CENTER,
                primaryColor = onBoardIdPrimaryColor,
                backgroundColor = onBoardIdBackground,
                alpha = enhancedAlpha,
                scale = if (activeDirection == LivenessDirection.CENTER)
                    scalePulse else 1f,
                modifier = Modifier.size(iconSize)
            )

            // Right arrow - glows in onBoardIdPrimaryColor and bounces
            arrowIndicator(
                isLeft = false,
                isActive = activeDirection == LivenessDirection.RIGHT,
                primaryColor = onBoardIdPrimaryColor,
                backgroundColor = onBoardIdBackground,
                alpha = enhancedAlpha,
                scale = if (activeDirection == LivenessDirection.RIGHT) scalePulse else 1f,
                bounceOffset = if (activeDirection == LivenessDirection.RIGHT) bounceOffset else 0f,
                modifier = Modifier.size(iconSize),
            )
        }
    }
}

/**
 * The arrow is drawn as one stroked path, made of a chevron head and a horizontal shaft, inside a
 * Canvas sized by the caller. It is translated by the bounce first and then scaled about its own
 * center.
 */
@Composable
fun arrowIndicator(
    isLeft: Boolean,
    isActive: Boolean,
    primaryColor: androidx.compose.ui.graphics.Color,
    backgroundColor: androidx.compose.ui.graphics.Color,
    alpha: Float,
    scale: Float,
    bounceOffset: Float,
    modifier: Modifier = Modifier
) {
    // Only the active arrow follows the 0.5 to 1 alpha pulse; an inactive one ignores the alpha
    // parameter and uses the faint background color.
    val arrowColor = if (isActive) primaryColor.copy(alpha = alpha) else backgroundColor
    val strokeWidth = if (isActive) 4.dp else 3.dp

    Canvas(
        modifier = modifier
    ) {
        val w = size.width
        val h = size.height
        // The stroke width is converted with the current density, so it stays the same on every
        // screen.
        val stroke = strokeWidth.toPx()

        // The bounce value is in pixels, not dp. The left arrow gets the negated value, so it
        // moves up to 16 px left, and the right arrow moves up to 16 px right. Because the
        // translation sits outside the scale, the offset is not enlarged by the scale pulse.
        translate(left = bounceOffset, top = 0f) {
            val pivotX = size.width / 2f
            val pivotY = size.height / 2f

            // The scale pivots on the canvas center, so at the peak of 1.2 the arrow grows evenly
            // in all directions instead of drifting toward the origin.
            withTransform({
                scale(scale, scale, Offset(pivotX, pivotY))
            }) {
                val path = Path()

                if (isLeft) {
                    // Coordinates are fractions of the canvas. For a 100 by 100 canvas, the head
                    // runs from (40,20) to the tip at (10,50) to (40,80), and the shaft runs from
                    // (10,50) to (90,50).
                    path.moveTo(w * 0.4f, h * 0.20f)
                    path.lineTo(w * 0.1f, h * 0.5f)
                    path.lineTo(w * 0.4f, h * 0.8f)

                    path.moveTo(w * 0.1f, h * 0.5f)
                    path.lineTo(w * 0.9f, h * 0.5f)
                } else {
                    // This mirrors the left arrow by mapping each x to 1 - x, so the tip sits at
                    // (90,50) on a 100-wide canvas.
                    path.moveTo(w * 0.6f, h * 0.20f)
                    path.lineTo(w * 0.9f, h * 0.5f)
                    path.lineTo(w * 0.6f, h * 0.8f)

                    path.moveTo(w * 0.9f, h * 0.5f)
                    path.lineTo(w * 0.1f, h * 0.5f)
                }

                // Round caps and joins smooth the point where the head and shaft meet at the tip.
                drawPath(
                    path = path,
                    color = arrowColor,
                    style = Stroke(
                        width = stroke,
                        cap = StrokeCap.Round,
                        join = StrokeJoin.Round
                    )
                )
            }
        }
    }
}

/**
 * Draws a stroked circle as the center icon, with the same color and stroke rules as the arrows
 * but with no bounce offset.
 */
@Composable
fun centerIndicator(
    isActive: Boolean,
    primaryColor: androidx.compose.ui.graphics.Color,
    backgroundColor: androidx.compose.ui.graphics.Color,
    alpha: Float,
    scale: Float,
    modifier: Modifier = Modifier
) {
    val ringColor = if (isActive) primaryColor.copy(alpha = alpha) else backgroundColor
    // The thicker stroke on the active icon adds to the scale pulse to make it stand out.
    val strokeWidth = if (isActive) 4.dp else 3.dp

    Canvas(
        modifier = modifier
    ) {
        // Ring for the center indicator, scaled around the center by the pulse
        val stroke = strokeWidth.toPx()
        // The radius is 35% of the smaller side. For a 48dp icon that is 16.8dp, which grows to
        // about 20.2dp at the 1.2 scale peak and stays inside the 24dp half-width.
        val radius = (size.minDimension * 0.35f)

        val pivotX = size.center.x
        val pivotY = size.center.y

        // Scaling about size.center keeps the ring concentric while it pulses, matching the pivot
        // used for the arrows.
        withTransform({
            scale(scale, scale, Offset(pivotX, pivotY))
        }) {
            drawCircle(
                color = ringColor,
                radius = radius,
                style = Stroke(
                    width = stroke,
                    cap = StrokeCap.Round
                )
            )
        }
    }
}
