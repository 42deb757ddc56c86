package app.flow3

import app.camera.model.IdentificationStatus

/** Flow result that moves to the given screen. */
data class NavigateTo(
    val position: FlowPosition,
    val screen: CaptureStep,
    val pictureIndex: Int,
    val identificationStatus: IdentificationStatus,
) : FlowResult()
