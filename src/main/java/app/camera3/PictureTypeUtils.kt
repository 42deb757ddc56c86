/* Whether a picture is of a face (SELFIE or LIVENESS): front camera, mirrored guide box, oval frames. */
package app.camera3

import com.syrono.model.PictureType

fun isSelfieOrLiveness(pictureType: PictureType): Boolean =
    pictureType == PictureType.SELFIE || pictureType == PictureType.LIVENESS
