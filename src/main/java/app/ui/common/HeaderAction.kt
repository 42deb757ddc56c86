/*
 * What the leading button of a screen header does: BackAction, CloseAction, or NoAction
 * (no button).
 */
package app.ui.common

abstract class HeaderAction
