/*
 * Options of a single-picture capture: liveness before a selfie, barcode reading on a back side.
 */
package com.syrono.model

import java.io.Serializable

data class CaptureIdProperties(
    val validateLiveness: Boolean = false,
    val readBarcodeBackId: Boolean = false
) : Serializable
