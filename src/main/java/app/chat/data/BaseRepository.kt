package app.chat.data

import app.event.Error
import app.event.Success
import app.misc.PreferenceStore
import com.google.gson.Gson
import com.google.gson.JsonObject
import retrofit2.Response

/**
 * Base of the repositories: runs one API call and turns its outcome into the resource the view
 * models post, [Success] with the response body or [Error] with a message. (R8 had merged this
 * class into playback.MediaWrapper.)
 */
open class BaseRepository(private val preferences: PreferenceStore) {

    suspend fun requestWithErrorMapping(block: suspend () -> Response<*>): Any {
        val errorMessage = try {
            val response = block()

            // A success with a null body falls through to an Error with an empty message.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    return Success(2, body)
                }
                ""
            } else {
                when (response.code()) {
                    // An unauthorized response clears the stored token; the message stays empty.
                    401 -> {
                        preferences.remove(PreferenceStore.TOKEN_KEY)
                        ""
                    }

                    422 -> extractErrorMessage(response)
                    else -> "${response.code()} ${response.message()}"
                }
            }
        } catch (err: Exception) {
            // Any exception from the call or mapping becomes an Error carrying its message, or
            // toString() when the message is null.
            err.message ?: err.toString()
        }

        return Error(null, errorMessage)
    }

    companion object {
        /**
         * Returns the first message of the first entry in the "errors" object of the error body,
         * or an empty string when there is none.
         */
        @JvmStatic
        fun extractErrorMessage(response: Response<*>): String {
            // Every missing or unparsable step returns an empty string instead of throwing.
            val errors = try {
                val errorBody = response.errorBody() ?: return ""
                val json = Gson().fromJson(errorBody.string(), JsonObject::class.java) ?: return ""
                json.get("errors") as JsonObject? ?: return ""
            } catch (err: Exception) {
                return ""
            }

            // Example: {"errors":{"email":["is taken"]}} gives "is taken"; an empty object or
            // array gives an empty string.
            return try {
                errors.getAsJsonArray(errors.keySet().first()).get(0).asString
            } catch (err: Exception) {
                ""
            }
        }
    }
}
