/*
 * The kind of identification a host asks for. `type` is the lowercase name, the string sent to the
 * backend, put in intents and compared by the country rules; fromType reads it back.
 */
package com.syrono.model

import java.io.Serializable

enum class IdType : Serializable {
    DRIVERS_LICENSE,
    GOVERNMENT_ID,
    PASSPORT,
    BIOMETRICS;

    val type: String = name.lowercase()

    companion object {
        fun fromType(type: String): IdType? = values().find { it.type == type }
    }
}
