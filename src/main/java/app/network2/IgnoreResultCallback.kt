package app.network2

import android.util.Log
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of requests whose answer the screen does not wait for (such as reporting a story
 * visit): the outcome is only logged.
 */
class IgnoreResultCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Only HTTP errors are logged; a successful answer is dropped.
        if (!response.isSuccessful) {
            Log.w(TAG, "${call.request().url}: HTTP ${response.code()}")
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        // Cancelled calls also arrive here, as a failure.
        Log.w(TAG, "${call.request().url} failed", t)
    }

    companion object {
        private const val TAG = "Api"
    }
}
