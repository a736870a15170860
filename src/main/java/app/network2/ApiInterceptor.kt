/*
 * Adds common headers to API requests and reacts to some response codes, or, for other kinds,
 * rewrites a response's caching header. For kind 0 the request is rebuilt with JSON, client and
 * bearer-token headers, then a 401 or 422 leads to a runnable posted to the main thread, and the
 * bodies of all responses other than 401 are replaced so they stay readable downstream.
 */
package app.network2

import app.ixbevio.callbacks.ActionRunnable
import ir.soldevia.hami.MyApp
import runnables.ExpiredSessionRunnable
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * Kind 0 picks header injection and status handling; any other value passes the request through
 * unchanged and only edits the response.
 */
class ApiInterceptor(val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        return when (kind) {
            0 -> {
                val original = chain.request()
                val request = original.newBuilder()
                    .apply {
                        addHeader("Content-Type", "application/json")
                        addHeader("Accept", "application/json")
                        addHeader("Debug", "0")
                        addHeader("Flavor", "bazaar")
                        addHeader("VersionCode", "17")
                        addHeader("VersionName", "1.0.0")
                        // The token is read on every request, so a token stored after sign-in
                        // applies from the next call on.
                        addHeader("Authorization", "Bearer ${MyApp.currentUser.token}")
                        method(original.method, original.body)
                    }
                    .build()
                var response = chain.proceed(request)
                when (response.code) {
                    401 -> {
                        if (!MyApp.currentUser.token.isNullOrEmpty()) {
                            // Posting to the main looper runs the runnable on the main thread, not
                            // on the thread running this chain; a 401 while no token is held
                            // starts nothing.
                            Handler(Looper.getMainLooper()).post(ExpiredSessionRunnable(2))
                        }
                    }

                    422 -> {
                        response.body?.let { body ->
                            try {
                                // string() reads and closes the body; a body that is not a JSON
                                // object makes JSONObject throw, so nothing is posted, yet the
                                // body is still replaced below.
                                val json = JSONObject(body.string())
                                Handler(Looper.getMainLooper()).post(ActionRunnable(15, json))
                            } catch (e: Exception) {

                            }
                            // The error body has been read, so an empty one takes its place
                            response = response.newBuilder()
                                .body("".toResponseBody(body.contentType()))
                                .build()
                        }
                    }

                    else -> {
                        response.body?.let { body ->
                            // Buffer the whole body in memory
                            val bytes = body.bytes()
                            response = response.newBuilder()
                                .body(bytes.toResponseBody(body.contentType()))
                                .build()
                        }
                    }
                }
                response
            }

            else -> {
                val response: Response = chain.proceed(chain.request())
                // header() replaces any Cache-Control the server sent; max-age=3600 lets a cache
                // treat the response as fresh for one hour, and public lets shared caches store
                // it.
                response.newBuilder()
                    .header("Cache-Control", "max-age" + "=" + "3600" + "," + "public")
                    .build()
            }
        }
    }
}
