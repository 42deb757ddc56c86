/* One vibration of the given length at the default strength. */
package app.camera3

import android.os.VibrationEffect
import android.os.Vibrator

object VibratorUtils {
    fun vibrate(vibrator: Vibrator, millis: Long) {
        vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE))
    }
}
