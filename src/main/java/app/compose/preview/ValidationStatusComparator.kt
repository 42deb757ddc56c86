/*
 * Orders validation map entries by their status value only and ignores the type. Entries with
 * equal status compare as 0, so a stable sort keeps their relative order.
 */
package app.compose.preview

import app.camera.model.ValidationType
import kotlin.comparisons.compareValues

// false primero, luego true y al final null
class ValidationStatusComparator : Comparator<Map.Entry<ValidationType, Boolean?>> {
    override fun compare(
        o1: Map.Entry<ValidationType, Boolean?>,
        o2: Map.Entry<ValidationType, Boolean?>
    ): Int {
        // For example, comparing false with null gives compareValues(0, 2), which is negative.
        fun statusPriority(value: Boolean?): Int = when (value) {
            false -> 0
            true -> 1
            null -> 2
        }
        return compareValues(statusPriority(o1.value), statusPriority(o2.value))
    }
}
