/*
 * Where the guidance box is drawn on the preview: its top-left point and its size (the Kotlin form
 * of the former decompiled DrawRect.java, whose packed longs Kotlin callers cannot build or read).
 */
package app.camera3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

data class DrawRect(val topLeft: Offset, val size: Size)
