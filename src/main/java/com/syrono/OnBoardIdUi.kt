/*
 * Collects the host app's onboarding choices and writes each one into a shared holder. The UI
 * version and the instruction texts, images and video paths go to UiCustomization, while colors
 * and the button corner radius go to ThemeState. Every setter takes the same two steps: it
 * evaluates SdkHolder.component.value.ui and discards the result, then assigns its argument. Color
 * setters turn a hex string into a Compose Color along the way. Calls may come in any order, since
 * each one writes only its own slot, and the last call for a slot wins.
 */
package com.syrono

import android.graphics.Bitmap
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.syrono.model.UiVersion
import core.SdkHolder
import app.theme.ThemeState
import settings.UiCustomization
import R.HexColor

/**
 * Entry point for customizing the onboarding UI.
 * Each setter initializes the SDK component before storing the value.
 */
object OnBoardIdUi {

    /** Switch the UI to version V1. */
    fun enable() {
        // The result is unused, so the line runs only for the effect of evaluating it. It comes
        // before the store in every setter, so that effect always happens first.
        SdkHolder.component.value.ui
        // uiVersion is assigned directly, not through .value like the other settings, and this
        // object offers no call that sets it back from V1.
        UiCustomization.uiVersion = UiVersion.V1
    }

    /** Set the primary button background color from a hex string. */
    fun setPrimaryButtonColor(hexString: String) {
        SdkHolder.component.value.ui
        // normalizeHex runs first, then Android's parseColor turns the result into a packed ARGB
        // Int, which Compose's Color(Int) wraps. parseColor throws IllegalArgumentException for a
        // string it cannot read. Because that happens before the assignment, the earlier color
        // stays in place.
        ThemeState.primaryButtonColor.value = Color(android.graphics.Color.parseColor(HexColor.normalizeHex(hexString)))
    }

    /** Set the primary button text color from a hex string. */
    fun setPrimaryButtonTextColor(hexString: String) {
        SdkHolder.component.value.ui
        // The conversion matches the primary button color, so an unreadable string throws and
        // leaves the old text color unchanged.
        ThemeState.primaryButtonTextColor.value = Color(android.graphics.Color.parseColor(HexColor.normalizeHex(hexString)))
    }

    /** Set the secondary button background color from a hex string. */
    fun setSecondaryButtonColor(hexString: String) {
        SdkHolder.component.value.ui
        // The same parse path applies, and only the secondary button background slot changes.
        ThemeState.secondaryButtonColor.value = Color(android.graphics.Color.parseColor(HexColor.normalizeHex(hexString)))
    }

    /** Set the secondary button text color from a hex string. */
    fun setSecondaryButtonTextColor(hexString: String) {
        SdkHolder.component.value.ui
        ThemeState.secondaryButtonTextColor.value = Color(android.graphics.Color.parseColor(HexColor.normalizeHex(hexString)))
    }

    /** Set the corner radius for all buttons in dp. */
    fun setButtonsCornerRadius(cornerRadius: Float) {
        SdkHolder.component.value.ui
        // The Float is wrapped as a Dp with no range check, so a negative or NaN value is stored
        // exactly as passed. One value serves every button.
        ThemeState.buttonsCornerRadius.value = Dp(cornerRadius)
    }

    /** Set the color of instruction screen texts from a hex string. */
    fun setInstructionsTextColor(hexString: String) {
        SdkHolder.component.value.ui
        // Parsed the same way as the button colors, so a failure throws before the store.
        ThemeState.instructionsTextColor.value = Color(android.graphics.Color.parseColor(HexColor.normalizeHex(hexString)))
    }

    /** Set the instructions text for the driver license front side. */
    fun setDriverLicenseInstructionsFrontText(text: String) {
        SdkHolder.component.value.ui
        // The string is stored as given, without trimming or any other check, and it replaces any
        // earlier front-side text.
        UiCustomization.driverLicenseFrontText.value = text
    }

    /** Set the instructions text for the driver license back side. */
    fun setDriverLicenseInstructionsBackText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.driverLicenseBackText.value = text
    }

    /** Set the instructions text for the government ID front side. */
    fun setGovernmentIdInstructionsFrontText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdFrontText.value = text
    }

    /** Set the instructions text for the government ID back side. */
    fun setGovernmentIdInstructionsBackText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdBackText.value = text
    }

    /** Set the instructions text for Passport. */
    fun setPassportInstructionsText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.passportText.value = text
    }

    /** Set the instructions text for ePassport. */
    fun setEPassportInstructionsText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.ePassportText.value = text
    }

    /** Set the instructions text for Selfie. */
    fun setSelfieInstructionsText(text: String) {
        SdkHolder.component.value.ui
        UiCustomization.selfieText.value = text
    }

    /** Set the instructions image for the driver license front side. */
    fun setDriverLicenseInstructionsFrontImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        // The caller's Bitmap object itself is assigned and no copy is made here, so readers of
        // this holder get that same instance.
        UiCustomization.driverLicenseFrontImage.value = bitmap
    }

    /** Set the instructions image for the driver license back side. */
    fun setDriverLicenseInstructionsBackImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.driverLicenseBackImage.value = bitmap
    }

    /** Set the instructions image for the government ID front side. */
    fun setGovernmentIdInstructionsFrontImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdFrontImage.value = bitmap
    }

    /** Set the instructions image for the government ID back side. */
    fun setGovernmentIdInstructionsBackImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdBackImage.value = bitmap
    }

    /** Set the instructions image for Passport. */
    fun setPassportInstructionsImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.passportImage.value = bitmap
    }

    /** Set the instructions image for ePassport. */
    fun setEPassportInstructionsImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.ePassportImage.value = bitmap
    }

    /** Set the instructions image for Selfie. */
    fun setSelfieInstructionsImage(bitmap: Bitmap) {
        SdkHolder.component.value.ui
        UiCustomization.selfieImage.value = bitmap
    }

    /** Set the instructions video for the driver license front side. */
    fun setDriverLicenseInstructionsFrontVideoPath(path: String) {
        SdkHolder.component.value.ui
        // The path string is kept unchanged; nothing here checks or resolves it.
        UiCustomization.driverLicenseFrontVideoPath.value = path
    }

    /** Set the instructions video for the driver license back side. */
    fun setDriverLicenseInstructionsBackVideoPath(path: String) {
        SdkHolder.component.value.ui
        UiCustomization.driverLicenseBackVideoPath.value = path
    }

    /** Set the instructions video for the government ID front side. */
    fun setGovernmentIdInstructionsFrontVideoPath(path: String) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdFrontVideoPath.value = path
    }

    /** Set the instructions video for the government ID back side. */
    fun setGovernmentIdInstructionsBackVideoPath(path: String) {
        SdkHolder.component.value.ui
        UiCustomization.governmentIdBackVideoPath.value = path
    }

    /** Set the instructions video for Passport. */
    fun setPassportInstructionsVideoPath(path: String) {
        SdkHolder.component.value.ui
        UiCustomization.passportVideoPath.value = path
    }

    /** Set the instructions video for ePassport. */
    fun setEPassportInstructionsVideoPath(path: String) {
        SdkHolder.component.value.ui
        UiCustomization.ePassportVideoPath.value = path
    }

    /** Set the instructions video for Selfie. */
    fun setSelfieInstructionsVideoPath(path: String) {
        SdkHolder.component.value.ui
        // Like the other setters, this returns Unit and signals nothing back to the caller; it
        // only replaces the stored selfie video path.
        UiCustomization.selfieVideoPath.value = path
    }
}
