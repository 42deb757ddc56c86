/*
 * Stand-in for CameraX's ImageCapture use case (see StandInCamera): takePicture copies the image of
 * the latest frame into the output file and reports on the executor.
 */
package androidx.camera.core;

import android.net.Uri;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int ERROR_FILE_IO = 1;
    public static final int ERROR_INVALID_CAMERA = 4;

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        StandInCamera bound = camera;
        if (bound == null) {
            ImageCaptureException error = new ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a camera", null);
            executor.execute(() -> callback.onError(error));
            return;
        }
        try {
            // Copies the source file byte for byte, so a PNG stays a PNG, whereas CameraX encodes
            // a JPEG from a newly captured frame.
            Files.copy(bound.currentImage().toPath(), options.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            OutputFileResults results = new OutputFileResults(Uri.fromFile(options.file));
            executor.execute(() -> callback.onImageSaved(results));
        } catch (IOException e) {
            ImageCaptureException error = new ImageCaptureException(ERROR_FILE_IO, "Cannot write " + options.file, e);
            executor.execute(() -> callback.onError(error));
        }
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);
        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public static final class Builder {
        /**
         * This stub ignores the aspect ratio and the capture mode set here, whereas CameraX uses
         * them for the capture size and its speed or quality.
         */
        public Builder setTargetAspectRatio(int aspectRatio) {
            return this;
        }

        public Builder setCaptureMode(int captureMode) {
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture();
        }
    }
}
