/*
 * The checks run on a captured picture; each one is a row on the review screen.
 */
package app.camera.model

enum class ValidationType {
    ID_FACE,
    ID_EDGE,
    LIGHT,
    GLARE,
    MRZ_TEXT,
    BARCODE,
    SELFIE,
}
