/*
 * The side or kind of picture a step captures. `type` is the lowercase name used in events and as
 * a document's type.
 */
package com.syrono.model

import java.io.Serializable

enum class PictureType : Serializable {
    FRONT,
    BACK,
    SELFIE,
    LIVENESS,
    EPASSPORT;

    val type: String = name.lowercase()
}
