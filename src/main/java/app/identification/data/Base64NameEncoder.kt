/*
 * Base64-encodes a name's UTF-8 bytes with the standard alphabet and padding, so "Ana" becomes
 * "QW5h".
 */
package app.identification.data

import app.callbacks.CallbackMarker
import app.core.markers.CaptureMarker

class Base64NameEncoder(val transactionsRepository: CallbackMarker) : CaptureMarker {

    fun encodeName(name: String): String {
        return java.util.Base64.getEncoder().encodeToString(name.toByteArray())
    }

}
