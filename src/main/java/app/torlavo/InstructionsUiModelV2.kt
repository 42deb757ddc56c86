/*
 * Holds everything one instruction screen shows: optional video and image, title texts, an ordered
 * step list, and which buttons appear.
 */
package app.torlavo

import app.images.ImageMarker

data class InstructionsUiModelV2(
    val videoPath: String?,
    val imageUrl: String?,
    val textTitle: String,
    val textSubtitle: String,
    val stepsTitle: String?,
    val steps: List<InstructionStep>,
    val showContinueButton: Boolean,
    val showSkipButton: Boolean
) : ImageMarker
