// Joins app.misc.FilePathResolver (a picked or cropped image's Uri as a file path), with the names
// the result callbacks of the upload screens call it by.
package app.ui

import android.content.Context
import android.net.Uri
import java.io.File

typealias FilePathResolver = app.misc.FilePathResolver

/** The file path of [uri] (a content Uri is copied into the cache first). */
fun app.misc.FilePathResolver.resolve(context: Context, uri: Uri): String = getPathFromUri(context, uri)

/** The file path of [uri] (a content Uri is copied into the cache first). */
fun app.misc.FilePathResolver.getPath(context: Context, uri: Uri): String = getPathFromUri(context, uri)

/** The file behind [uri] (a content Uri is copied into the cache first). */
fun app.misc.FilePathResolver.toFile(context: Context, uri: Uri): File = File(getPathFromUri(context, uri))
