package paths

import okio.Path

/** Path constants of okio. */
object PathConstants {
    /** okio's directory separator ("/", or "\" on Windows). */
    val separator: String = Path.DIRECTORY_SEPARATOR
}
