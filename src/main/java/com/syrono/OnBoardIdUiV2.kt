/*
 * Applies a host app's v2 look to the SDK by writing into the shared observable holders in
 * ThemeState and OnBoardIdColors, which the v2 screens read. Both entry points first set the UI
 * version. applyTheme then copies each non-null color or radius from the theme into its light
 * palette slot. Finally it walks the instruction entries and routes their text, image and video to
 * the slots for the entry's id type and picture side. Nothing is reset between calls, so whatever
 * a call does not write keeps the value from an earlier call or the default.
 */
package com.syrono

import android.graphics.Color as AndroidColor
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import R.normalizeHex
import com.syrono.model.IdType
import com.syrono.model.OnBoardIdTheme
import com.syrono.model.PictureType
import com.syrono.model.UiVersion
import app.identification.data.RepositoryHolder
import app.koin.KoinHolder
import app.theme.OnBoardIdColors
import app.theme.ThemeState

/**
 * Switches the SDK to the v2 UI and applies custom themes to it.
 *
 * Usage (Kotlin):
 * ```
 * OnBoardIdUiV2.enable()
 * ```
 */
object OnBoardIdUiV2 {

    /**
     * Switches the UI to version 2.
     */
    fun enable() {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.uiVersion = UiVersion.V2
    }

    /**
     * Switches the UI to version 2 and applies the colors, corner radius and
     * instruction content of [theme]. Values left null keep their current setting.
     *
     * Calling it again with a different theme overwrites the previous values.
     */
    fun applyTheme(theme: OnBoardIdTheme) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.uiVersion = UiVersion.V2

        // Each color string goes through normalizeHex and then
        // android.graphics.Color.parseColor, which throws IllegalArgumentException for text it
        // cannot read; such a throw ends applyTheme at that line, so the colors set above it stay
        // applied and nothing below it, including the instructions, is written. Only the light
        // palette slots are written here.
        theme.content.background?.let { OnBoardIdColors.lightBackground.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.content.surface?.let { OnBoardIdColors.lightSurface.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.content.border?.let { OnBoardIdColors.lightBorder.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.content.titleText?.let { OnBoardIdColors.lightTextPrimary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.content.subtitleText?.let { OnBoardIdColors.lightTextSecondary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.content.bodyText?.let { OnBoardIdColors.lightTextBody.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.buttons.primaryBackground?.let { OnBoardIdColors.lightPrimary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.buttons.primaryText?.let { OnBoardIdColors.lightOnPrimary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.buttons.secondaryBackground?.let { OnBoardIdColors.lightSecondary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        theme.buttons.secondaryText?.let { OnBoardIdColors.lightOnSecondary.value = Color(AndroidColor.parseColor(it.normalizeHex())) }
        // The radius number is turned into a Dp directly, so a cornerRadiusDp of 12 becomes
        // Dp(12f) in largeRadius.
        theme.buttons.cornerRadiusDp?.let { OnBoardIdColors.largeRadius.value = Dp(it.toFloat()) }

        // Instruction texts, images and videos are stored per id type and picture side.
        theme.instructions.forEach { content ->
            val title = content.title
            // An entry that matches a known pair replaces all four text slots for that pair with
            // its own values.
            val subtitle = content.subtitle
            val body = content.body
            val steps = content.steps
            // Matching compares Pair equality on both enum values. This when has no else branch,
            // so a pair outside the seven listed, such as PASSPORT to BACK, changes no text. If
            // two entries share a pair, the later one in the list wins because forEach runs in
            // list order.
            when (content.idType to content.pictureType) {
                IdType.DRIVERS_LICENSE to PictureType.FRONT -> {
                    ThemeState.dlFrontTitle.value = title
                    ThemeState.dlFrontSubtitle.value = subtitle
                    ThemeState.dlFrontBody.value = body
                    ThemeState.dlFrontSteps.value = steps
                }
                IdType.DRIVERS_LICENSE to PictureType.BACK -> {
                    ThemeState.dlBackTitle.value = title
                    ThemeState.dlBackSubtitle.value = subtitle
                    ThemeState.dlBackBody.value = body
                    ThemeState.dlBackSteps.value = steps
                }
                IdType.GOVERNMENT_ID to PictureType.FRONT -> {
                    ThemeState.govFrontTitle.value = title
                    ThemeState.govFrontSubtitle.value = subtitle
                    ThemeState.govFrontBody.value = body
                    ThemeState.govFrontSteps.value = steps
                }
                IdType.GOVERNMENT_ID to PictureType.BACK -> {
                    ThemeState.govBackTitle.value = title
                    ThemeState.govBackSubtitle.value = subtitle
                    ThemeState.govBackBody.value = body
                    ThemeState.govBackSteps.value = steps
                }
                IdType.PASSPORT to PictureType.FRONT -> {
                    ThemeState.passportFrontTitle.value = title
                    ThemeState.passportFrontSubtitle.value = subtitle
                    ThemeState.passportFrontBody.value = body
                    ThemeState.passportFrontSteps.value = steps
                }
                // An EPASSPORT entry counts only under PASSPORT and fills the separate ePassport
                // slots, leaving the passport front slots untouched.
                IdType.PASSPORT to PictureType.EPASSPORT -> {
                    ThemeState.ePassportTitle.value = title
                    ThemeState.ePassportSubtitle.value = subtitle
                    ThemeState.ePassportBody.value = body
                    ThemeState.ePassportSteps.value = steps
                }
                IdType.BIOMETRICS to PictureType.SELFIE -> {
                    ThemeState.selfieTitle.value = title
                    ThemeState.selfieSubtitle.value = subtitle
                    ThemeState.selfieBody.value = body
                    ThemeState.selfieSteps.value = steps
                }
            }

            // The image URL is written only when present, so an entry without one keeps the URL
            // already stored for its pair while still replacing its texts.
            content.imageUrl?.let { url ->
                when (content.idType to content.pictureType) {
                    IdType.DRIVERS_LICENSE to PictureType.FRONT -> ThemeState.dlFrontImageUrl.value = url
                    IdType.DRIVERS_LICENSE to PictureType.BACK -> ThemeState.dlBackImageUrl.value = url
                    IdType.GOVERNMENT_ID to PictureType.FRONT -> ThemeState.govFrontImageUrl.value = url
                    IdType.GOVERNMENT_ID to PictureType.BACK -> ThemeState.govBackImageUrl.value = url
                    IdType.PASSPORT to PictureType.FRONT -> ThemeState.passportFrontImageUrl.value = url
                    IdType.PASSPORT to PictureType.EPASSPORT -> ThemeState.ePassportImageUrl.value = url
                    IdType.BIOMETRICS to PictureType.SELFIE -> ThemeState.selfieImageUrl.value = url
                    else -> { /* ignore unknown combinations */ }
                }
            }

            // The video path follows the same rule as the image: null leaves the stored path
            // alone, and the same seven pairs are accepted.
            content.videoPath?.let { path ->
                when (content.idType to content.pictureType) {
                    IdType.DRIVERS_LICENSE to PictureType.FRONT -> ThemeState.dlFrontVideoPath.value = path
                    IdType.DRIVERS_LICENSE to PictureType.BACK -> ThemeState.dlBackVideoPath.value = path
                    IdType.GOVERNMENT_ID to PictureType.FRONT -> ThemeState.govFrontVideoPath.value = path
                    IdType.GOVERNMENT_ID to PictureType.BACK -> ThemeState.govBackVideoPath.value = path
                    IdType.PASSPORT to PictureType.FRONT -> ThemeState.passportFrontVideoPath.value = path
                    IdType.PASSPORT to PictureType.EPASSPORT -> ThemeState.ePassportVideoPath.value = path
                    IdType.BIOMETRICS to PictureType.SELFIE -> ThemeState.selfieVideoPath.value = path
                    else -> { /* ignore unknown combinations */ }
                }
            }
        }
    }
}
