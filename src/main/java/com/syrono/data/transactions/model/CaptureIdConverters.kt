/*
 * Copies of the capture contents for the pictures handed back to the host (com.syrono.model.Picture),
 * so later changes in the flow do not reach them.
 */
package com.syrono.data.transactions.model

fun Barcode.toCaptureIdBarcode(): Barcode = copy()

fun PassportContent.toCaptureIdPassportContent(): PassportContent = copy()

fun EPassportContent.toCaptureIdEPassportContent(): EPassportContent = copy()

fun LivenessActionAttempts.toCaptureIdLivenessActionAttempts(): LivenessActionAttempts =
    LivenessActionAttempts().also { attempts -> forEach { attempts.add(it.toMutableMap()) } }
