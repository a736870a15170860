package app.moshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import okhttp3.ResponseBody
import okio.ByteString.Companion.decodeHex
import retrofit2.Converter

/**
 * Turns a response body into T with [adapter], accepting exactly one JSON value. The body is
 * always closed.
 */
class MoshiResponseBodyConverter<T>(
    @JvmField val adapter: JsonAdapter<T>,
) : Converter<ResponseBody, T> {
    /**
     * Returns null when the adapter reads a JSON null.
     */
    override fun convert(value: ResponseBody): T? {
        value.use { body ->
            val source = body.source()
            // A UTF-8 byte order mark in front of the JSON is skipped.
            if (source.rangeEquals(0, UTF8_BOM)) {
                source.skip(UTF8_BOM.size.toLong())
            }
            val reader = JsonReader.of(source)
            val result = adapter.fromJson(reader)
            // Anything after the first JSON value means the body was not what the type expects.
            if (reader.peek() != JsonReader.Token.END_DOCUMENT) {
                throw JsonDataException("JSON document was not fully consumed.")
            }
            return result
        }
    }

    companion object {
        @JvmField
        val UTF8_BOM = "EFBBBF".decodeHex()
    }
}
