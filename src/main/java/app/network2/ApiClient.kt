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

    /** The "hami.api.base" setting, else the app's server. */
    val BASE_URL: String = System.getProperty("hami.api.base", "https://appserver.example/api/")

    /** Answers are handed to the callers' callbacks on the main thread, as Retrofit does by itself on Android's VM. */
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    private val lazyService: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(ApiInterceptor(0))
            .connectTimeout(5L, TimeUnit.SECONDS)
            .readTimeout(240L, TimeUnit.SECONDS)
            .writeTimeout(240L, TimeUnit.SECONDS)
            .build()
        val gson = GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(client)
            .callbackExecutor(mainThread)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
            .create(ApiService::class.java)
    }

    @JvmStatic
    fun getService(): ApiService = lazyService

    /** The same [ApiService] as [getService]. */
    @JvmStatic
    val instance: ApiService
        get() = getService()
}
