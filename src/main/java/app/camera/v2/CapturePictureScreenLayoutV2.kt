/*
 * Builds the picture-capture screen: it maps the ID type and picture type in uiState to a capture
 * step, and turns that step into a title and subtitle. It then stacks a header, a camera preview
 * area with its overlays, and a shutter bar in one column. The same uiState feeds every child.
 * callbacks.onCancel goes to the header's close action and callbacks.onManualCaptureClick goes to
 * the shutter bar. The preview surface reports its size and its PreviewView back through the two
 * lambda parameters.
 */
package app.camera.v2

import androidx.compose.ui.unit.IntSize
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.zIndex
import app.camera.model.CameraStatus
import app.camera4.CameraMaskOverlay
import app.camera4.CameraPreviewSurface
import app.camera4.CameraShutterBar
import app.camera4.GuidanceFrameOverlay
import app.camera4.rememberGuidanceOverlayModel
import app.camera2.CapturePictureCallbacks
import app.camera2.CapturePictureUiState
import app.capture.validation.CaptureStep
import app.capture.validation.CaptureUiModelV2
import app.capture.validation.throwIllegalPictureType
import app.theme.OnBoardIdColors
import app.ui.common.CloseAction
import app.ui.common.NoAction
import app.ui.common.UnifiedScreenHeader
import com.syrono.library.R
import com.syrono.model.IdType
import com.syrono.model.PictureType

@Composable
internal fun CapturePictureScreenLayoutV2(
    modifier: Modifier = Modifier,
    uiState: CapturePictureUiState,
    callbacks: CapturePictureCallbacks,
    currentStep: Int = 1,
    totalSteps: Int = 1,
    onPreviewSizeChanged: (IntSize) -> Unit,
    onPreviewViewCreated: (PreviewView) -> Unit,
) {
    val context = LocalContext.current
    // The model is cached on idType and pictureType only, so changes to other uiState fields, such
    // as cameraStatus or frame analysis, reuse the same title and subtitle.
    val captureUi = remember(uiState.idType, uiState.picture.pictureType) {
        val idType = uiState.idType
        val pictureType = uiState.picture.pictureType
        // Face pictures are checked before the ID type, so any ID type with SELFIE gives
        // CaptureStep.SELFIE. For example, PASSPORT with SELFIE gives SELFIE. Only document
        // pictures reach the nested when.
        val captureStep = when {
            pictureType == PictureType.SELFIE -> CaptureStep.SELFIE
            pictureType == PictureType.LIVENESS -> CaptureStep.LIVENESS
            else -> when (idType) {
                // Government IDs and driver licences accept FRONT and BACK only. Any other picture
                // type, such as EPASSPORT, gets no step and is passed to throwIllegalPictureType.
                IdType.GOVERNMENT_ID -> when (pictureType) {
                    PictureType.FRONT -> CaptureStep.GOV_FRONT
                    PictureType.BACK -> CaptureStep.GOV_BACK
                    else -> throwIllegalPictureType(idType, pictureType)
                }

                IdType.DRIVERS_LICENSE -> when (pictureType) {
                    PictureType.FRONT -> CaptureStep.DL_FRONT
                    PictureType.BACK -> CaptureStep.DL_BACK
                    else -> throwIllegalPictureType(idType, pictureType)
                }

                // Passports have no BACK step. EPASSPORT is their second step, and any other
                // picture type is passed to throwIllegalPictureType.
                IdType.PASSPORT -> when (pictureType) {
                    PictureType.FRONT -> CaptureStep.PASSPORT_FRONT
                    PictureType.EPASSPORT -> CaptureStep.PASSPORT_EPASSPORT
                    else -> throwIllegalPictureType(idType, pictureType)
                }

                // BIOMETRICS has no step for any document picture type, only for the face types
                // caught above.
                IdType.BIOMETRICS -> throwIllegalPictureType(idType, pictureType)
            }
        }

        // Driver licence and government ID steps share the same front and back titles and the same
        // subtitle, so for example DL_FRONT and GOV_FRONT produce identical text.
        CaptureUiModelV2(
            title = context.getString(
                when (captureStep) {
                    CaptureStep.DL_FRONT,
                    CaptureStep.GOV_FRONT -> R.string.capture_title_front

                    CaptureStep.DL_BACK,
                    CaptureStep.GOV_BACK -> R.string.capture_title_back

                    CaptureStep.PASSPORT_FRONT -> R.string.capture_title_passport
                    CaptureStep.PASSPORT_EPASSPORT -> R.string.capture_title_epassport
                    CaptureStep.SELFIE -> R.string.capture_title_selfie
                    CaptureStep.LIVENESS -> R.string.capture_title_liveness
                }
            ),
            subtitle = context.getString(
                when (captureStep) {
                    // The subtitle groups steps by family: the four ID steps share one string, the
                    // two passport steps share another, and selfie and liveness share a third.
                    // Both lookups are when expressions with no else, so each must cover every
                    // CaptureStep value.
                    CaptureStep.GOV_FRONT,
                    CaptureStep.GOV_BACK,
                    CaptureStep.DL_FRONT,
                    CaptureStep.DL_BACK -> R.string.capture_subtitle_id

                    CaptureStep.PASSPORT_FRONT,
                    CaptureStep.PASSPORT_EPASSPORT -> R.string.capture_subtitle_passport

                    CaptureStep.SELFIE,
                    CaptureStep.LIVENESS -> R.string.capture_subtitle_face
                }
            )
        )
    }

    val cameraStatus = uiState.cameraStatus
    // The preview surface is the only consumer of this flag.
    val isFaceCapture = uiState.picture.pictureType == PictureType.SELFIE ||
            uiState.picture.pictureType == PictureType.LIVENESS

    // Builds a description from the enum names, for example "CapturePictureScreen PASSPORT FRONT".
    fun applySemantics(semantics: SemanticsPropertyReceiver) {
        semantics.contentDescription =
            "CapturePictureScreen ${uiState.idType} ${uiState.picture.pictureType}"
    }

    // clearAndSetSemantics replaces the semantics of all descendants with this one description.
    // The background comes before the insets padding, so it also fills the area behind the status
    // and navigation bars.
    Box(
        modifier = modifier
            .clearAndSetSemantics { applySemantics(this) }
            .fillMaxSize()
            .background(OnBoardIdColors.getOnBoardIdBackground())
            .windowInsetsPadding(WindowInsets.statusBars)
            .windowInsetsPadding(WindowInsets.navigationBars)
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // While either capturing status is active, the header shows NoAction instead of
            // the close action, so onCancel cannot be reached during a capture.
            val leadingContent = if (
                cameraStatus == CameraStatus.AUTO_CAPTURING ||
                cameraStatus == CameraStatus.MANUAL_CAPTURING
            ) {
                NoAction.INSTANCE
            } else {
                CloseAction(
                    onClick = callbacks.onCancel,
                    contentDescription = "CaptureScreen close button"
                )
            }

            // The overlay model is derived from the picture, frame analysis result, preview size
            // and camera status, and is drawn by GuidanceFrameOverlay below.
            val guidanceOverlayModel = rememberGuidanceOverlayModel(
                picture = uiState.picture,
                pictureType = uiState.picture.pictureType,
                analysisResult = uiState.frameAnalysisResult,
                previewSize = uiState.previewSize,
                cameraStatus = cameraStatus
            )

            UnifiedScreenHeader(
                currentStep = currentStep,
                totalSteps = totalSteps,
                title = captureUi.title,
                subtitle = captureUi.subtitle,
                leadingAction = leadingContent
            )

            // weight(1f) gives this area all the height left after the header and shutter bar.
            // clipToBounds keeps the preview and overlays inside it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clipToBounds()
                    .background(OnBoardIdColors.getOnBoardIdBackground())
            ) {
                // The preview is drawn at zIndex 0, beneath the mask at zIndex 1, and the guidance
                // frame, arrow guide and helper text at zIndex 2 above both.
                CameraPreviewSurface(
                    onSizeChanged = onPreviewSizeChanged,
                    onPreviewViewCreated = onPreviewViewCreated,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(0f),
                    isFillCenter = isFaceCapture
                )

                CameraMaskOverlay(
                    uiState = uiState,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(1f)
                )

                GuidanceFrameOverlay(
                    model = guidanceOverlayModel,
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(2f)
                )

                // The arrow guide appears only for liveness pictures and is pinned to the top
                // centre of the preview area.
                if (uiState.picture.pictureType == PictureType.LIVENESS) {
                    arrowGuide(
                        uiState = uiState,
                        modifier = Modifier.align(Alignment.TopCenter).zIndex(2f)
                    )
                }

                // The helper text is pinned to the bottom centre of the preview area.
                CameraHelperText(
                    uiState = uiState,
                    modifier = Modifier.align(Alignment.BottomCenter).zIndex(2f)
                )
            }

            // The shutter bar sits below the weighted preview area and gets the same camera status
            // as the header logic.
            CameraShutterBar(
                cameraStatus = cameraStatus,
                onManualCaptureClick = callbacks.onManualCaptureClick,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
