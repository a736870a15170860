package app.network2

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The one [ApiService] instance that screens reach without injection. Requests carry the headers
 * and token that [ApiInterceptor] adds, and the Gson converter uses the backend's date pattern.
 */
object ApiClient {

    /** The "hami.api.base" setting, else the app's server (read on each use, so a changed setting takes effect). */
    val BASE_URL: String get() = System.getProperty("hami.api.base", "https://appserver.example/api/")

    /** Answers are handed to the callers' callbacks on the main thread, as Retrofit does by itself on Android's VM. */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    /** The service built for [BASE_URL], with the base it was built for; rebuilt when the setting changes. */
    private var built: Pair<String, ApiService>? = null

    /**
     * Rebuilt only when the base changes. A new hami.api.base value drops the old service on the
     * next getService.
     */
    private val lazyService: ApiService get() = BASE_URL.let { base ->
        built?.takeIf { it.first == base }?.second ?: build(base).also { built = base to it }
    }

    private fun build(base: String): ApiService {
        // A connection fails after 5 s, but reads and writes may each wait up to 240 s.
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor(0))
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(240L, TimeUnit.SECONDS)
            .writeTimeout(240L, TimeUnit.SECONDS)
            .build()
        // Date fields must match yyyy-MM-dd HH:mm:ss, or parsing the answer fails.
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        // Retrofit rejects a base whose path does not end in "/", so the setting must keep the
        // trailing slash.
        return Retrofit.Builder()
            .baseUrl(base)
            .client(client)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    /**
     * Synchronized, so two threads never build or swap the service at once. instance also goes
     * through here.
     */
    @JvmStatic
    @Synchronized
    fun getService(): ApiService = lazyService

    /** The same [ApiService] as [getService]. */
    @JvmStatic
    val instance: ApiService
        get() = getService()
}
