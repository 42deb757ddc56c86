/*
 * Stand-in for the device camera behind CameraX (Robolectric has none). Setting: the system property
 * onboardid.camera.images, a list of image files (PNG or JPEG) separated by the path separator
 * (':' here), e.g. -Donboardid.camera.images=/tmp/card.jpg:/tmp/card2.jpg. While use cases are bound
 * (ProcessCameraProvider.bindToLifecycle until unbindAll) a thread shows the images in turn, one per
 * frame, round and round: each goes to the Preview's surface provider and, as an NV21 ImageProxy
 * (plane 0 = Y, plane 2 = interleaved VU, rotation 0), to the ImageAnalysis analyzer on its executor;
 * the next frame waits until the analyzer closes the last one (STRATEGY_KEEP_ONLY_LATEST).
 * ImageCapture.takePicture copies the image of the latest frame into the file it is given.
 * Binding without the setting fails like binding without a camera; the use cases are unbound
 * when their lifecycle is destroyed.
 */
package androidx.camera.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public final class StandInCamera {
    public static final String IMAGES = "onboardid.camera.images";
    private static final long FRAME_MILLIS = 30;
    private static StandInCamera bound;

    private final List<File> images;
    private final List<UseCase> useCases;
    private final Map<File, StandInFrame.Pixels> pixels = new HashMap<>();
    private final Semaphore frameFree = new Semaphore(1);
    private volatile boolean stopped;
    private volatile File current;

    private StandInCamera(List<File> images, List<UseCase> useCases) {
        this.images = images;
        this.useCases = useCases;
        this.current = images.get(0);
    }

    /** Binds the use cases to the camera (unbinding earlier ones) and starts the frames. */
    public static synchronized Camera bind(UseCaseGroup group) {
        List<File> images = new ArrayList<>();
        String setting = System.getProperty(IMAGES, "");
        for (String path : setting.split(File.pathSeparator)) {
            if (!path.isEmpty()) images.add(new File(path));
        }
        if (images.isEmpty()) throw new IllegalStateException("No camera: " + IMAGES + " names no image");
        unbindAll();
        StandInCamera camera = new StandInCamera(images, group.useCases);
        for (UseCase useCase : group.useCases) useCase.camera = camera;
        Thread thread = new Thread(camera::run, "stand-in camera");
        thread.setDaemon(true);
        thread.start();
        bound = camera;
        return new Camera(new CameraControl());
    }

    /** Unbinds the group's use cases if they are the ones bound (their lifecycle ended). */
    public static synchronized void unbind(UseCaseGroup group) {
        if (bound != null && bound.useCases == group.useCases) unbindAll();
    }

    public static synchronized void unbindAll() {
        if (bound == null) return;
        bound.stopped = true;
        for (UseCase useCase : bound.useCases) useCase.camera = null;
        bound = null;
    }

    /** The image file of the latest frame. */
    File currentImage() {
        return current;
    }

    private void run() {
        File shown = null;
        for (int index = 0; !stopped; index++) {
            File file = images.get(index % images.size());
            StandInFrame.Pixels frame = pixels.get(file);
            if (frame == null) {
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null) throw new IllegalStateException("Not an image: " + file);
                frame = new StandInFrame.Pixels(bitmap);
                pixels.put(file, frame);
            }
            try {
                while (!stopped && !frameFree.tryAcquire(100, TimeUnit.MILLISECONDS)) { }
                if (stopped) return;
                current = file;
                for (UseCase useCase : useCases) {
                    if (useCase instanceof Preview && file != shown && ((Preview) useCase).surfaceProvider != null) {
                        ((Preview) useCase).surfaceProvider.show(frame.bitmap);
                        shown = file;
                    }
                }
                ImageAnalysis analysis = null;
                for (UseCase useCase : useCases) {
                    if (useCase instanceof ImageAnalysis && ((ImageAnalysis) useCase).analyzer != null) analysis = (ImageAnalysis) useCase;
                }
                if (analysis == null) {
                    frameFree.release();
                } else {
                    ImageAnalysis.Analyzer analyzer = analysis.analyzer;
                    StandInFrame proxy = new StandInFrame(frame, frameFree);
                    analysis.executor.execute(() -> analyzer.analyze(proxy));
                }
                Thread.sleep(FRAME_MILLIS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
