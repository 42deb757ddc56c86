/*
 * Wraps a video file path as an ImageSource, with equality and hashing based only on that path.
 */
package app.images

class VideoMedia(val path: String) : ImageSource() {
    override fun toString(): String {
        return "Video(path=$path)"
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoMedia) return false

        if (path != other.path) return false

        return true
    }


}
