/*
 * The two looks of the SDK screens.
 */
package com.syrono.model

enum class UiVersion {
    V1,
    V2
}
