/*
 * Mutable holder for capture screen flags, all false at start, plus a selected index that stays
 * null until it is set.
 */
package app.camera2;

public final class CaptureUiState {
    public boolean isTorchOn = false;
    public boolean isCapturing = false;
    public boolean isManualCapturePending = false;
    public Integer selectedIndex = null;
}
