/*
 * Names the current liveness attempt by its map's first key, else null.
 */
package app.camera.model

fun PictureMetadata.getLivenessAlgorithmName(): String? {
    return livenessActionAttempts
            ?.get(indexCurrentLivenessAction)
            ?.let {it as Map<*, *>}
            ?.keys
            ?.first() as String?
}
