package Ta

import app.misc.buildMultipartBody
import okhttp3.RequestBody

/** The request-body helpers of app.misc's view extensions in their object form. */
object ViewExtensionsKt {
    /** The multipart form of [fields] (app.misc.buildMultipartBody). */
    fun toRequestBody(fields: Map<String, Any>): RequestBody = fields.buildMultipartBody()
}
