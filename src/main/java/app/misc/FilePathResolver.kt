package app.misc

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import java.io.File

/** Turns an image Uri into a file path that can be sent as a multipart part. */
object FilePathResolver {

    /**
     * A file Uri, or a bare path such as MediaUtils.cacheBitmapUri returns, is the path itself; a
     * content Uri is copied into the cache under its display name and that copy's path is returned.
     */
    @JvmStatic
    fun getPathFromUri(context: Context, uri: Uri): String {
        // Any other scheme, including none, is treated as a file path.
        if (uri.scheme != ContentResolver.SCHEME_CONTENT) {
            // A Uri with no path falls back to its full text.
            return uri.path ?: uri.toString()
        }
        // Used when the provider gives no display name: upload_ followed by the current
        // milliseconds.
        var name = "upload_" + System.currentTimeMillis()
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                // Only the last segment is kept, and "." or ".." is refused, so the copy stays
                // inside cacheDir.
                cursor.getString(0)?.substringAfterLast('/')
                    ?.takeIf { it.isNotEmpty() && it != "." && it != ".." }
                    ?.let { name = it }
            }
        }
        // A cached file of the same name is overwritten.
        val copy = File(context.cacheDir, name)
        context.contentResolver.openInputStream(uri)?.use { input ->
            copy.outputStream().use { output -> input.copyTo(output) }
        }
        return copy.absolutePath
    }
}
