package playback

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.misc.PreferenceStore
import app.event.Error as ErrorResult
import app.event.Success as SuccessResult
import retrofit2.Response as P_2

/**
 * `type` tells which object `value` holds; each accessor casts `value` and throws
 * `ClassCastException` when used with the wrong type.
 * (R8 had merged library classes into it as well; those members are kept verbatim in
 * r8-split/playback/MediaWrapperLibraryPart.kt, out of the build.)
 */
abstract class MediaWrapper(
    @JvmField val type: Int,
    @JvmField val value: Any?,
) {

    /**
     * Type 3 marks a PreferenceStore value; the 401 branch casts value to it.
     */
    constructor(pref: PreferenceStore) : this(3, pref)

    /**
     * A non-null success body gives SuccessResult. Every other outcome gives ErrorResult with a
     * null first argument.
     */
    suspend fun requestWithErrorMapping(block: suspend () -> P_2<*>): Any {
        val errorMessage = try {
            val response = block()

            // A success with a null body falls through to an `ErrorResult` with an empty message.
            when (response.isSuccessful) {
                true -> {
                    val body = response.body()
                    if (body != null) {
                        return SuccessResult(2, body)
                    }
                    ""
                }

                else -> when (response.code()) {
                    // An unauthorized response clears the stored token; the message stays empty.
                    401 -> {
                        (value as PreferenceStore).remove(PreferenceStore.TOKEN_KEY)
                        ""
                    }

                    // A 422 answer yields the first field message. Other codes give code and
                    // message, e.g. "404 Not Found".
                    422 -> extractErrorMessage(response)
                    else -> "${response.code()} ${response.message()}"
                }
            }
        } catch (err: Exception) {
            // Any exception from the call or mapping becomes an `ErrorResult` carrying its
            // message, or `toString()` when the message is null.
            err.message ?: err.toString()
        }

        // Reached by every path that does not return a body, caught exceptions included.
        return ErrorResult(null, errorMessage)
    }

    companion object {
        /**
         * Returns the first message of the first entry in the "errors" object of the error body,
         * or an empty string when there is none.
         */
        @JvmStatic
        fun extractErrorMessage(response: P_2<*>): String {
            // Every missing or unparsable step returns an empty string instead of throwing.
            val errors = try {
                // string() consumes the error body, so it cannot be read from this response again.
                val errorBody = response.errorBody() ?: return ""
                val json = Gson().fromJson(errorBody.string(), JsonObject::class.java) ?: return ""
                // A missing "errors" returns "". A non-object value throws ClassCastException,
                // which is caught as "".
                json.get("errors") as JsonObject? ?: return ""
            } catch (err: Exception) {
                return ""
            }

            // Only the first key in the object's order is read; messages of later fields are
            // dropped.
            val members = errors.asMap()
            // Example: `{"errors":{"email":["is taken"]}}` gives "is taken"; an empty object or
            // array gives an empty string.
            return try {
                ((members[members.keys.first()] as JsonArray).get(0) as com.google.gson.JsonPrimitive).asString
            } catch (err: Exception) {
                ""
            }
        }
    }
}
