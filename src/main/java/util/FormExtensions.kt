package util

import okhttp3.MultipartBody
import app.misc.buildMultipartBody as buildFormBody

// The forms' multipart body, built by app.misc's buildMultipartBody from a map that may hold nulls and collections.

/**
 * The multipart form of this map (app.misc.buildMultipartBody): fields without a value (null) are left
 * out, and a collection (a set of picked ids) goes as a list, one "key[]" part per item.
 */
fun Map<String, Any?>.buildMultipartBody(): MultipartBody {
    // LinkedHashMap keeps insertion order, so the parts follow this map's iteration order.
    val fields = LinkedHashMap<String, Any>()
    for ((key, value) in this) {
        when (value) {
            // A null value adds no part, so the key is absent from the form.
            null -> Unit
            is Collection<*> -> fields[key] = value.toList()
            else -> fields[key] = value
        }
    }
    return fields.buildFormBody()
}
