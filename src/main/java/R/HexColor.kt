/*
 * Prefixes '#' to bare six- or eight-character colors, passes through seven- or nine-character
 * ones that start with '#', and rejects everything else.
 */
package R

fun String.normalizeHex(): String {
    // For example, "ff0000" becomes "#ff0000", while "#abc" throws.
    val hex: String = when {
        // RRGGBB or AARRGGBB without the leading '#'
        length == 6 || length == 8 -> "#$this"
        // #RRGGBB
        length == 7 && startsWith("#") -> this
        // #AARRGGBB
        length == 9 && startsWith("#") -> this
        else -> {
            throw IllegalArgumentException("Format not supported, review that $this is a valid color")
        }
    }

    return hex
}
