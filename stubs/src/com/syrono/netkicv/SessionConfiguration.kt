/* Stand-in for the settings of a detection session of the maker's native CV library (netkicv): which checks run, and darkLevel, the mean luma under which a frame is too dark. */
package com.syrono.netkicv

class SessionConfiguration {
    var algo: String = ""
    var needBlur: Boolean = false
    var needBright: Boolean = false
    var needCapture: Boolean = false
    var needDecode: Boolean = false
    var needExtras: Boolean = false
    var needGlare: Boolean = false
    var needTrack: Boolean = false
    var darkLevel: Int = 0
}
