package camera;

import androidx.camera.core.ImageProxy;

import kotlin.coroutines.Continuation;

/**
 * Internal interface for analyzing camera frames.
 */
public interface FrameAnalyzer {

    /**
     * Analyzes the provided image frame.
     *
     * @param frame The image frame to analyze.
     */
    Object analyze(ImageProxy frame, Continuation $completion);
}
