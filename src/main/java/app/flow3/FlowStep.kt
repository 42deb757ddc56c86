package app.flow3

import com.syrono.model.PictureType

/** One picture of the capture flow together with the screens shown for it. */
data class FlowStep(
    val pictureIndex: Int,
    val pictureType: PictureType,
    val screens: List<CaptureStep>,
)
