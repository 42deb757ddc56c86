/*
 * Declares the single step that turns a detection result and the captured picture's metadata into
 * the liveness action to take.
 */
package app.detection.checks;

import app.analysis.DetectionResult;
import app.analysis.LivenessAction;
import app.camera.model.PictureMetadata;

/**
 * Resolves a [LivenessAction] from a detection result and the metadata of the captured picture.
 */
public interface ScreenResolver {

    LivenessAction resolve(DetectionResult result, PictureMetadata metadata);
}
