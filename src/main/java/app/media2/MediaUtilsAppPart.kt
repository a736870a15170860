package app.media2

import io.sentry.android.core.SentryLogcatAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Callback of requests whose answer is not used (such as a media visit report); [kind] selects
 * whether a failure is logged.
 */
class MediaUtils<T>(
    @JvmField val kind: Int
) : Callback<T> {

    constructor(kind: Int, source: Any?) : this(kind)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        // Responses need no handling here.
    }

    override fun onFailure(call: Call<T>, throwable: Throwable) {
        // Failures are logged for every kind except 7.
        if (kind != 7) {
            // A throwable without a message logs as "onFailure: null".
            SentryLogcatAdapter.e("b", "onFailure: " + throwable.localizedMessage)
        }
    }
}
