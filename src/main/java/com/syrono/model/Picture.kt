/*
 * A picture handed back to the host at the end of a flow: the file, what was read from it and,
 * for a liveness picture, the liveness result.
 */
package com.syrono.model

import com.syrono.data.transactions.model.Barcode
import com.syrono.data.transactions.model.EPassportContent
import com.syrono.data.transactions.model.LivenessActionAttempts
import com.syrono.data.transactions.model.PassportContent
import java.io.Serializable

data class Picture(
    val file: String?,
    val barcodes: MutableList<Barcode>,
    val passportContent: PassportContent?,
    val ePassportContent: EPassportContent?,
    val livenessInformation: LivenessInformation?,
    val type: PictureType
) : Serializable

data class LivenessInformation(
    val isLive: Boolean?,
    val liveness: Float?,
    val livenessActionAttempts: LivenessActionAttempts?
) : Serializable
