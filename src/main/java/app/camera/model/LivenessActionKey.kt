/*
 * Names the current liveness attempt by its map's first key, else null.
 */
package app.camera.model

fun PictureMetadata.getCurrentLivenessActionKey(): String? {
    return livenessActionAttempts
            ?.get(indexCurrentLivenessAction)
            ?.keys
            ?.first()
}
