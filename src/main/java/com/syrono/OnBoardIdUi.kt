/*
 * Collects the host app's onboarding choices and writes each one into a shared holder. The UI
 * version and the instruction texts, images and video paths go to ThemeState (the slots the V1
 * instructions read), while colors and the button corner radius go to the V1 (dark) palette in
 * OnBoardIdColors. Every setter takes the same two steps: it evaluates the SDK's repository holder
 * (KoinHolder.koinLazy) and discards the result, then assigns its argument. Color
 * setters turn a hex string into a Compose Color along the way. Calls may come in any order, since
 * each one writes only its own slot, and the last call for a slot wins.
 */
package com.syrono

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.syrono.model.UiVersion
import app.identification.data.RepositoryHolder
import app.koin.KoinHolder
import app.theme.ThemeState
import app.theme.OnBoardIdColors
import R.normalizeHex

/**
 * Entry point for customizing the onboarding UI.
 * Each setter initializes the SDK component before storing the value.
 */
object OnBoardIdUi {

    /** Switch the UI to version V1. */
    fun enable() {
        // The result is unused, so the line runs only for the effect of evaluating it. It comes
        // before the store in every setter, so that effect always happens first.
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // uiVersion is assigned directly, not through .value like the other settings, and this
        // object offers no call that sets it back from V1.
        ThemeState.uiVersion = UiVersion.V1
    }

    /** Set the primary button background color from a hex string. */
    fun setPrimaryButtonColor(hexString: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // normalizeHex runs first, then Android's parseColor turns the result into a packed ARGB
        // Int, which Compose's Color(Int) wraps. parseColor throws IllegalArgumentException for a
        // string it cannot read. Because that happens before the assignment, the earlier color
        // stays in place.
        OnBoardIdColors.darkPrimary.value = Color(android.graphics.Color.parseColor(hexString.normalizeHex()))
    }

    /** Set the primary button text color from a hex string. */
    fun setPrimaryButtonTextColor(hexString: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The conversion matches the primary button color, so an unreadable string throws and
        // leaves the old text color unchanged.
        OnBoardIdColors.darkOnPrimary.value = Color(android.graphics.Color.parseColor(hexString.normalizeHex()))
    }

    /** Set the secondary button background color from a hex string. */
    fun setSecondaryButtonColor(hexString: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The same parse path applies, and only the secondary button background slot changes.
        OnBoardIdColors.darkSecondary.value = Color(android.graphics.Color.parseColor(hexString.normalizeHex()))
    }

    /** Set the secondary button text color from a hex string. */
    fun setSecondaryButtonTextColor(hexString: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        OnBoardIdColors.darkOnSecondary.value = Color(android.graphics.Color.parseColor(hexString.normalizeHex()))
    }

    /** Set the corner radius for all buttons in dp. */
    fun setButtonsCornerRadius(cornerRadius: Float) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The Float is wrapped as a Dp with no range check, so a negative or NaN value is stored
        // exactly as passed. One value serves every button.
        OnBoardIdColors.cornerRadius.value = Dp(cornerRadius)
    }

    /** Set the color of instruction screen texts from a hex string. */
    fun setInstructionsTextColor(hexString: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // Parsed the same way as the button colors, so a failure throws before the store.
        OnBoardIdColors.darkTextPrimary.value = Color(android.graphics.Color.parseColor(hexString.normalizeHex()))
    }

    /** Set the instructions text for the driver license front side. */
    fun setDriverLicenseInstructionsFrontText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The string is stored as given, without trimming or any other check, and it replaces any
        // earlier front-side text.
        ThemeState.drivingLicenseFrontText.value = text
    }

    /** Set the instructions text for the driver license back side. */
    fun setDriverLicenseInstructionsBackText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.drivingLicenseBackText.value = text
    }

    /** Set the instructions text for the government ID front side. */
    fun setGovernmentIdInstructionsFrontText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardFrontText.value = text
    }

    /** Set the instructions text for the government ID back side. */
    fun setGovernmentIdInstructionsBackText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardBackText.value = text
    }

    /** Set the instructions text for Passport. */
    fun setPassportInstructionsText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.passportFrontText.value = text
    }

    /** Set the instructions text for ePassport. */
    fun setEPassportInstructionsText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.epassportText.value = text
    }

    /** Set the instructions text for Selfie. */
    fun setSelfieInstructionsText(text: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.selfieText.value = text
    }

    /** Set the instructions image for the driver license front side. */
    fun setDriverLicenseInstructionsFrontImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The caller's Bitmap object itself is assigned and no copy is made here, so readers of
        // this holder get that same instance.
        ThemeState.drivingLicenseFrontBitmap.value = bitmap
    }

    /** Set the instructions image for the driver license back side. */
    fun setDriverLicenseInstructionsBackImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.drivingLicenseBackBitmap.value = bitmap
    }

    /** Set the instructions image for the government ID front side. */
    fun setGovernmentIdInstructionsFrontImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardFrontBitmap.value = bitmap
    }

    /** Set the instructions image for the government ID back side. */
    fun setGovernmentIdInstructionsBackImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardBackBitmap.value = bitmap
    }

    /** Set the instructions image for Passport. */
    fun setPassportInstructionsImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.passportFrontBitmap.value = bitmap
    }

    /** Set the instructions image for ePassport. */
    fun setEPassportInstructionsImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.epassportBitmap.value = bitmap
    }

    /** Set the instructions image for Selfie. */
    fun setSelfieInstructionsImage(bitmap: Bitmap) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.selfieBitmap.value = bitmap
    }

    /** Set the instructions video for the driver license front side. */
    fun setDriverLicenseInstructionsFrontVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // The path string is kept unchanged; nothing here checks or resolves it.
        ThemeState.drivingLicenseFrontVideo.value = path
    }

    /** Set the instructions video for the driver license back side. */
    fun setDriverLicenseInstructionsBackVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.drivingLicenseBackVideo.value = path
    }

    /** Set the instructions video for the government ID front side. */
    fun setGovernmentIdInstructionsFrontVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardFrontVideo.value = path
    }

    /** Set the instructions video for the government ID back side. */
    fun setGovernmentIdInstructionsBackVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.idCardBackVideo.value = path
    }

    /** Set the instructions video for Passport. */
    fun setPassportInstructionsVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.passportFrontVideo.value = path
    }

    /** Set the instructions video for ePassport. */
    fun setEPassportInstructionsVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        ThemeState.epassportVideo.value = path
    }

    /** Set the instructions video for Selfie. */
    fun setSelfieInstructionsVideoPath(path: String) {
        (KoinHolder.koinLazy.value as RepositoryHolder).repository
        // Like the other setters, this returns Unit and signals nothing back to the caller; it
        // only replaces the stored selfie video path.
        ThemeState.selfieVideo.value = path
    }
}
