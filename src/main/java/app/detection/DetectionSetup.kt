/*
 * Prepares edge detection in two independent steps: one memory-maps the bundled model file from
 * the app assets, and the other builds a detection session from a fixed configuration.
 */
package app.detection

import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import com.syrono.netkicv.DetectionSession
import com.syrono.netkicv.SessionConfiguration
import java.io.FileInputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/** Loads the bundled edge-detection .tflite model. */
fun loadModel(assetManager: AssetManager): MappedByteBuffer {
    assetManager.openFd("edge_detection_model11.tflite").use { fd: AssetFileDescriptor ->
        FileInputStream(fd.fileDescriptor).use { stream ->
            val channel: FileChannel = stream.channel
            // Only the asset's own byte range (startOffset, declaredLength) is mapped, read-only,
            // because the descriptor can point into the larger packaged app file. The mapping
            // stays valid once the stream and descriptor are closed.
            return channel.map(FileChannel.MapMode.READ_ONLY, fd.startOffset, fd.declaredLength)
        }
    }
}

/** Returns a [DetectionSession] with the app's detection settings. */
fun createSession(): DetectionSession {
    val cfg = SessionConfiguration()

    // Every setting must be on cfg before the session is built from it; only the brightness and
    // glare checks are enabled.
    cfg.algo = "cnt"
    cfg.needBlur = false
    cfg.needBright = true
    cfg.needCapture = false
    cfg.needDecode = false
    cfg.needExtras = false
    cfg.needGlare = true
    cfg.needTrack = false
    cfg.darkLevel = 80

    return DetectionSession(cfg)
}
