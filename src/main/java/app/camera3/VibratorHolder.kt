/* The device vibrator the capture presenter gives its haptic feedback on. */
package app.camera3

import android.os.Vibrator

class VibratorHolder(val vibrator: Vibrator)
