/*
 * Draws a full-screen tinted overlay with a transparent window where the document or face should
 * be framed, outlined in a colour that reflects the latest frame analysis. IdMaskScreen resolves
 * the theme colours and hands them to drawMask inside a Canvas. drawMask sizes the window from the
 * picture type, centres it, erases it out of the background and then strokes its edge. The
 * offscreen layer on the Canvas is what lets that erasing produce real transparency.
 */
package app.camera4

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import app.analysis.FrameAnalysisResult
import app.analysis.LivenessAction
import app.camera3.isSelfieOrLiveness
import app.theme.OnBoardIdColors
import app.theme.ThemeState
import com.syrono.model.PictureType
import com.syrono.model.UiVersion

@Composable
fun IdMaskScreen(
    modifier: Modifier = Modifier,
    frameAnalysisResult: FrameAnalysisResult?,
    pictureType: PictureType,
    isSelfie: Boolean = false,
    isVerified: Boolean = false,
) {
    val successColor = OnBoardIdColors.getOnBoardIdSuccessColor()
    val errorColor = OnBoardIdColors.getOnBoardIdErrorColor()
    val isUiV2 = ThemeState.uiVersion == UiVersion.V2
    // The background follows the UI version: light for V2, dark otherwise.
    val backgroundColor = if (isUiV2) {
        OnBoardIdColors.lightBackground.value
    } else {
        OnBoardIdColors.darkBackground.value
    }
    val borderColor = if (isUiV2) {
        OnBoardIdColors.lightBorder.value
    } else {
        Color.Gray
    }
    Canvas(modifier = modifier
        .fillMaxSize()
        .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }) {
        drawMask(
            pictureType,
            isSelfie,
            frameAnalysisResult,
            isVerified,
            successColor,
            errorColor,
            borderColor,
            backgroundColor
        )
    }
}

/**
 * primaryColor receives the caller's border colour and is the neutral stroke colour when no pass
 * or fail result applies.
 */
private fun DrawScope.drawMask(
    pictureType: PictureType,
    isSelfie: Boolean,
    frameAnalysisResult: FrameAnalysisResult?,
    isVerified: Boolean,
    successColor: Color,
    errorColor: Color,
    primaryColor: Color,
    backgroundColor: Color
) {
    val borderWidthPx = 3.dp.toPx()
    val borderRadiusPx = 10.dp.toPx()
    val paddingPx = 10.dp.toPx()
    val w = size.width
    // The window spans the full width minus padding on both sides. For example, 1080px wide at
    // density 3 gives a 30px padding and a targetWidth of 1020px.
    val targetWidth = w - 2 * paddingPx
    // Documents use a 4:3 landscape window, so 1020px wide gives 765px high. Face types use a
    // square window, so their oval is a circle.
    val targetHeight = when (pictureType) {
        PictureType.BACK,
        PictureType.FRONT,
        PictureType.EPASSPORT -> {
            targetWidth * 0.75f
        }

        PictureType.LIVENESS,
        PictureType.SELFIE -> {
            targetWidth
        }
    }
    // This centres the window vertically. A 2000px-tall canvas with a 765px window gives topHeight
    // = 1000 - 382.5 = 617.5.
    val topHeight = size.height / 2f - targetHeight / 2f
    val targetRectTopLeft = Offset(paddingPx, borderWidthPx / 2f + topHeight)
    val targetRectSize = Size(targetWidth, targetHeight)
    // The border rect extends half a border width beyond the target on every side. Because a
    // stroke is centred on its path, the 3dp line's inner edge then sits exactly on the cleared
    // window's edge. At 9px, that is 4.5px out on each side.
    val borderRectTopLeft = Offset(paddingPx - borderWidthPx / 2, topHeight)
    val borderRectSize = Size(
        width = targetWidth + borderWidthPx,
        height = targetHeight + borderWidthPx
    )
    // A null result or a null analysisResult falls back to primaryColor. For selfies, VALID counts
    // as success only once isVerified is also true. A VALID but unverified selfie is not INVALID
    // either, so it stays primaryColor.
    val strokeColor = frameAnalysisResult?.analysisResult?.let {
        if (if (isSelfie) it == LivenessAction.LIVENESS_ACTION_VALID && isVerified
            else it == LivenessAction.LIVENESS_ACTION_VALID
        ) {
            successColor
        } else if (it == LivenessAction.LIVENESS_ACTION_INVALID) {
            errorColor
        } else {
            primaryColor
        }
    } ?: primaryColor

    // The background must be drawn first, because the Clear draws below can only erase pixels that
    // already exist in the layer.
    drawRect(color = backgroundColor)
    if (isSelfieOrLiveness(pictureType)) {
        // The oval stroke uses the target rect itself, so half of its width falls inside the
        // cleared area.
        drawOval(
            color = Color.Transparent,
            topLeft = targetRectTopLeft,
            size = targetRectSize,
            blendMode = BlendMode.Clear
        )
        drawOval(
            color = strokeColor,
            topLeft = targetRectTopLeft,
            size = targetRectSize,
            style = Stroke(width = borderWidthPx)
        )
    } else {
        // Documents get a rounded rectangle with 10dp corners instead of an oval.
        drawRoundRect(
            color = Color.Transparent,
            topLeft = targetRectTopLeft,
            size = targetRectSize,
            cornerRadius = CornerRadius(borderRadiusPx),
            blendMode = BlendMode.Clear
        )
        drawRoundRect(
            color = strokeColor,
            topLeft = borderRectTopLeft,
            size = borderRectSize,
            cornerRadius = CornerRadius(borderRadiusPx),
            style = Stroke(width = borderWidthPx)
        )
    }
}
