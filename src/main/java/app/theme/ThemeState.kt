/*
 * Holds app-wide UI state in a singleton. A version flag is compared with V2 by the
 * OnBoardIdColors getters to choose the light or dark palette. A long run of holders each start as
 * null. The holders are Compose snapshot state, so a composable that reads one of their values
 * recomposes when that value is set. The version flag is a plain property and sends no such
 * notice, so a change to it reaches only code that runs or recomposes afterwards.
 */
package app.theme

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import com.syrono.model.OnBoardIdTheme
import com.syrono.model.UiVersion

/**
 * Global UI version that selects the theme palette, plus shared nullable state holders.
 */

object ThemeState {
    /**
     * Defaults to V2, which makes every OnBoardIdColors getter return its light-palette value. Any
     * other version sends them all to the dark branch, because the getters test only for equality
     * with V2.
     */
    @JvmField
    var uiVersion: UiVersion = UiVersion.V2

    /**
     * Per-side instruction overrides: the V1 slots (Video, Text, Bitmap) are written by OnBoardIdUi
     * and read by app.brinolin.InstructionsFactory; the V2 slots (Title, Subtitle, Body, Steps,
     * ImageUrl, VideoPath) are written by OnBoardIdUiV2 and read by app.torlavo.InstructionsFactory.
     * Null is the starting value and means "use the bundled default".
     */
    val idCardFrontVideo = mutableStateOf<String?>(null)
    val idCardFrontText = mutableStateOf<String?>(null)
    val idCardFrontBitmap = mutableStateOf<Bitmap?>(null)
    val idCardBackVideo = mutableStateOf<String?>(null)
    val idCardBackText = mutableStateOf<String?>(null)
    val idCardBackBitmap = mutableStateOf<Bitmap?>(null)
    val drivingLicenseFrontVideo = mutableStateOf<String?>(null)
    val drivingLicenseFrontText = mutableStateOf<String?>(null)
    val drivingLicenseFrontBitmap = mutableStateOf<Bitmap?>(null)
    val drivingLicenseBackVideo = mutableStateOf<String?>(null)
    val drivingLicenseBackText = mutableStateOf<String?>(null)
    val drivingLicenseBackBitmap = mutableStateOf<Bitmap?>(null)
    val passportFrontVideo = mutableStateOf<String?>(null)
    val passportFrontText = mutableStateOf<String?>(null)
    val passportFrontBitmap = mutableStateOf<Bitmap?>(null)
    val epassportVideo = mutableStateOf<String?>(null)
    val epassportText = mutableStateOf<String?>(null)
    val epassportBitmap = mutableStateOf<Bitmap?>(null)
    val selfieVideo = mutableStateOf<String?>(null)
    val selfieText = mutableStateOf<String?>(null)
    val selfieBitmap = mutableStateOf<Bitmap?>(null)
    val dlFrontTitle = mutableStateOf<String?>(null)
    val dlFrontSubtitle = mutableStateOf<String?>(null)
    val dlFrontBody = mutableStateOf<String?>(null)
    val dlFrontSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    /**
     * Slots share no storage, so setting one never changes another. All of them live for the whole
     * process because the enclosing object is a singleton.
     */
    val dlFrontImageUrl = mutableStateOf<String?>(null)
    val dlFrontVideoPath = mutableStateOf<String?>(null)
    val dlBackTitle = mutableStateOf<String?>(null)
    val dlBackSubtitle = mutableStateOf<String?>(null)
    val dlBackBody = mutableStateOf<String?>(null)
    val dlBackSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val dlBackImageUrl = mutableStateOf<String?>(null)
    val dlBackVideoPath = mutableStateOf<String?>(null)
    val govFrontTitle = mutableStateOf<String?>(null)
    val govFrontSubtitle = mutableStateOf<String?>(null)
    val govFrontBody = mutableStateOf<String?>(null)
    val govFrontSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val govFrontImageUrl = mutableStateOf<String?>(null)
    val govFrontVideoPath = mutableStateOf<String?>(null)
    val govBackTitle = mutableStateOf<String?>(null)
    val govBackSubtitle = mutableStateOf<String?>(null)
    val govBackBody = mutableStateOf<String?>(null)
    val govBackSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val govBackImageUrl = mutableStateOf<String?>(null)
    val govBackVideoPath = mutableStateOf<String?>(null)
    val passportFrontTitle = mutableStateOf<String?>(null)
    val passportFrontSubtitle = mutableStateOf<String?>(null)
    val passportFrontBody = mutableStateOf<String?>(null)
    val passportFrontSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val passportFrontImageUrl = mutableStateOf<String?>(null)
    val passportFrontVideoPath = mutableStateOf<String?>(null)
    /**
     * Like the earlier slots, reading value inside a composable subscribes that composable to
     * later writes of this slot.
     */
    val ePassportTitle = mutableStateOf<String?>(null)
    val ePassportSubtitle = mutableStateOf<String?>(null)
    val ePassportBody = mutableStateOf<String?>(null)
    val ePassportSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val ePassportImageUrl = mutableStateOf<String?>(null)
    val ePassportVideoPath = mutableStateOf<String?>(null)
    val selfieTitle = mutableStateOf<String?>(null)
    val selfieSubtitle = mutableStateOf<String?>(null)
    val selfieBody = mutableStateOf<String?>(null)
    val selfieSteps = mutableStateOf<List<OnBoardIdTheme.Step>?>(null)
    val selfieImageUrl = mutableStateOf<String?>(null)
    val selfieVideoPath = mutableStateOf<String?>(null)
}
