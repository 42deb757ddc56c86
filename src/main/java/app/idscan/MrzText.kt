/*
 * Turn MRZ '<' fillers into spaces for names, zeros for digits.
 */
package app.idscan

fun cleanName(name: String): String {
    return name.replace("<", " ").trim()
}

fun normalizeDigits(value: String): String {
    return value.replace("<", "0").trim()
}
