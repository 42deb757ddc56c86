/*
 * The V2 look a host passes to OnBoardIdUiV2.applyTheme: colours as hex strings, the button corner
 * radius in dp, and instruction content per id type and picture side. Null values keep the default.
 */
package com.syrono.model

data class OnBoardIdTheme(
    val content: Content = Content(),
    val buttons: Buttons = Buttons(),
    val instructions: List<Instruction> = emptyList()
) {
    data class Content(
        val background: String? = null,
        val surface: String? = null,
        val border: String? = null,
        val titleText: String? = null,
        val subtitleText: String? = null,
        val bodyText: String? = null
    )

    data class Buttons(
        val primaryBackground: String? = null,
        val primaryText: String? = null,
        val secondaryBackground: String? = null,
        val secondaryText: String? = null,
        val cornerRadiusDp: Int? = null
    )

    data class Instruction(
        val idType: IdType,
        val pictureType: PictureType,
        val title: String? = null,
        val subtitle: String? = null,
        val body: String? = null,
        val steps: List<Step>? = null,
        val imageUrl: String? = null,
        val videoPath: String? = null
    )

    data class Step(
        val text: String,
        val iconUrl: String? = null,
        val isWarning: Boolean = false
    )
}
