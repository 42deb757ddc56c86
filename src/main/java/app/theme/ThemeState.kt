/*
 * Holds app-wide UI state in a singleton. A version flag is compared with V2 by the
 * OnBoardIdColors getters to choose the light or dark palette. A long run of holders each start as
 * null. The holders are Compose snapshot state, so a composable that reads one of their values
 * recomposes when that value is set. The version flag is a plain property and sends no such
 * notice, so a change to it reaches only code that runs or recomposes afterwards.
 */
package app.theme

import androidx.compose.runtime.mutableStateOf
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
    var uiVersion: UiVersion = UiVersion.V2

    /**
     * Each slot is typed Any?, so a writer may store any object and a reader must check or cast
     * the type itself. Null is the starting value and must be handled on every read.
     */
    val themeSlotB = mutableStateOf<Any?>(null)
    val themeSlotC = mutableStateOf<Any?>(null)
    val themeSlotD = mutableStateOf<Any?>(null)
    val themeSlotE = mutableStateOf<Any?>(null)
    val themeSlotF = mutableStateOf<Any?>(null)
    val themeSlotG = mutableStateOf<Any?>(null)
    val themeSlotH = mutableStateOf<Any?>(null)
    val themeSlotI = mutableStateOf<Any?>(null)
    val themeSlotJ = mutableStateOf<Any?>(null)
    val themeSlotK = mutableStateOf<Any?>(null)
    val themeSlotL = mutableStateOf<Any?>(null)
    val themeSlotM = mutableStateOf<Any?>(null)
    val themeSlotN = mutableStateOf<Any?>(null)
    val themeSlotO = mutableStateOf<Any?>(null)
    val themeSlotP = mutableStateOf<Any?>(null)
    val themeSlotQ = mutableStateOf<Any?>(null)
    val themeSlotR = mutableStateOf<Any?>(null)
    val themeSlotS = mutableStateOf<Any?>(null)
    val themeSlotT = mutableStateOf<Any?>(null)
    val themeSlotU = mutableStateOf<Any?>(null)
    val themeSlotV = mutableStateOf<Any?>(null)
    val themeSlotW = mutableStateOf<Any?>(null)
    val themeSlotX = mutableStateOf<Any?>(null)
    val themeSlotY = mutableStateOf<Any?>(null)
    val themeSlotZ = mutableStateOf<Any?>(null)
    /**
     * Slots share no storage, so setting one never changes another. All of them live for the whole
     * process because the enclosing object is a singleton.
     */
    val themeSlotUpperA = mutableStateOf<Any?>(null)
    val themeSlotUpperB = mutableStateOf<Any?>(null)
    val themeSlotUpperC = mutableStateOf<Any?>(null)
    val themeSlotUpperD = mutableStateOf<Any?>(null)
    val themeSlotUpperE = mutableStateOf<Any?>(null)
    val themeSlotUpperF = mutableStateOf<Any?>(null)
    val themeSlotUpperG = mutableStateOf<Any?>(null)
    val themeSlotUpperH = mutableStateOf<Any?>(null)
    val themeSlotUpperI = mutableStateOf<Any?>(null)
    val themeSlotUpperJ = mutableStateOf<Any?>(null)
    val themeSlotUpperK = mutableStateOf<Any?>(null)
    val themeSlotUpperL = mutableStateOf<Any?>(null)
    val themeSlotUpperM = mutableStateOf<Any?>(null)
    val themeSlotUpperN = mutableStateOf<Any?>(null)
    val themeSlotUpperO = mutableStateOf<Any?>(null)
    val themeSlotUpperP = mutableStateOf<Any?>(null)
    val themeSlotUpperQ = mutableStateOf<Any?>(null)
    val themeSlotUpperR = mutableStateOf<Any?>(null)
    val themeSlotUpperS = mutableStateOf<Any?>(null)
    val themeSlotUpperT = mutableStateOf<Any?>(null)
    val themeSlotUpperU = mutableStateOf<Any?>(null)
    val themeSlotUpperV = mutableStateOf<Any?>(null)
    val themeSlotUpperW = mutableStateOf<Any?>(null)
    val themeSlotUpperX = mutableStateOf<Any?>(null)
    val themeSlotUpperY = mutableStateOf<Any?>(null)
    val themeSlotUpperZ = mutableStateOf<Any?>(null)
    /**
     * Like the earlier slots, reading value inside a composable subscribes that composable to
     * later writes of this slot.
     */
    val themeSlotA0 = mutableStateOf<Any?>(null)
    val themeSlotB0 = mutableStateOf<Any?>(null)
    val themeSlotC0 = mutableStateOf<Any?>(null)
    val themeSlotD0 = mutableStateOf<Any?>(null)
    val themeSlotE0 = mutableStateOf<Any?>(null)
    val themeSlotF0 = mutableStateOf<Any?>(null)
    val themeSlotG0 = mutableStateOf<Any?>(null)
    val themeSlotH0 = mutableStateOf<Any?>(null)
    val themeSlotI0 = mutableStateOf<Any?>(null)
    val themeSlotJ0 = mutableStateOf<Any?>(null)
    val themeSlotK0 = mutableStateOf<Any?>(null)
    val themeSlotL0 = mutableStateOf<Any?>(null)
}
