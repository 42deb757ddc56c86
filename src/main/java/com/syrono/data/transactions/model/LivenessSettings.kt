/*
 * Liveness settings of the business: the algorithm name ("default" or "huawei") and whether
 * liveness is enabled.
 */
package com.syrono.data.transactions.model

data class LivenessSettings(
    val algorithm: String,
    val enabled: Boolean
)
