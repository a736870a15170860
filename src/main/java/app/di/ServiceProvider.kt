/*
 * Builds app objects on demand as a single Provider whose get switches on kind and then id, both
 * fixed at construction. Kind 0 builds app-wide services, from the notification manager and
 * preferences to the HTTP stack, the Pusher socket and repositories; any other kind builds one of
 * eleven view models. Each case takes its inputs from the holder's other providers instead of
 * building them, so one get can set off a chain: the API service case asks retrofitProvider, the
 * Retrofit case asks okHttpClientProvider, the client case asks userProvider, and the user case
 * reads preferencesProvider. Each call builds a new object; nothing is kept in this class.
 */
package app.di

import android.app.NotificationManager
import android.content.pm.ApplicationInfo
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import app.chat.data.ChannelRepository
import app.chat.data.Repository
import app.chat.data.Repository2
import app.chat.state.AccountViewModel
import app.chat.state.BaseViewModel
import app.chat.state.ChatViewModel
import app.chat.state.MediaViewModel
import app.chat.state.NotificationViewModel
import app.chat.state.ProfileViewModel
import app.chat.state.SelectionViewModel
import app.chat.state.ShopViewModel
import app.chat.state.StoryViewModel
import app.misc.PreferenceStore
import app.network2.ApiInterceptor
import app.network2.ApiService
import com.google.gson.GsonBuilder
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.Provider
import data.LocalDataSource
import ir.soldevia.hami.R
import ir.soldevia.hami.model.User
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import serialization.CodecOptions
import serialization.StorageCodec
import storage.LocalStorage
import viewmodel.InquiryViewModel
import viewmodel.ProductViewModel
import viewmodel.SignupViewModel
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit

/**
 * One instance serves a single binding, picked by the pair of kind and id; an id outside the
 * branch's range fails only when get is called, not at construction.
 */
class ServiceProvider(
    val holder: ApplicationComponentHolder,
    val id: Int,
    val kind: Int,
) : Provider<Any> {

    /**
     * Takes no arguments: the object built depends only on kind and id, plus whatever the holder's
     * providers return at the time.
     */
    override fun get(): Any {
        // kind 0: singleton bindings, otherwise view models
        return when (kind) {
            0 -> when (id) {
                // Binding ids 0 to 14 build singletons and any other id throws AssertionError; under a
                // nonzero kind, ids 0 to 9 build view models instead.
                0 -> ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context).getSystemService("notification") as NotificationManager

                // Backed by the application object rather than an activity.
                1 -> PreferenceStore(ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context))

                // Builds a User carrying only the token stored under TOKEN_KEY; every other field
                // keeps User's defaults.
                2 -> {
                    val prefs = holder.preferencesProvider.get() as PreferenceStore
                    val user = User()
                    user.token = PreferenceStore.readString(prefs, PreferenceStore.TOKEN_KEY)
                    user
                }

                3 -> DelegatingFactory(this)

                // Ids 4 and 13 build the same Repository type from the same two inputs; each call
                // returns a separate instance.
                4 -> Repository(
                    holder.preferencesProvider.get() as PreferenceStore,
                    holder.apiServiceProvider.get() as ApiService
                )

                5 -> {
                    // Retrofit generates the ApiService implementation from the interface's
                    // annotations.
                    val retrofit = holder.retrofitProvider.get() as Retrofit
                    retrofit.create(ApiService::class.java)
                }

                // Requests resolve against this base URL (the "hami.api.base" setting, else the app's server),
                // and the Gson converter registered below parses and writes dates in the "yyyy-MM-dd HH:mm:ss" pattern.
                6 -> {
                    // Reuses the client from okHttpClientProvider, so its interceptors and
                    // timeouts apply to every Retrofit call.
                    val okHttp = holder.okHttpClientProvider.get() as OkHttpClient
                    val retrofitBuilder = Retrofit.Builder()
                    retrofitBuilder.client(okHttp)
                    retrofitBuilder.baseUrl(System.getProperty("hami.api.base", "https://appserver.example/api/"))
                    // Answers reach the callers' callbacks on the main thread, as Retrofit does by itself on Android's VM.
                    retrofitBuilder.callbackExecutor { android.os.Handler(android.os.Looper.getMainLooper()).post(it) }
                    val gsonBuilder = GsonBuilder()
                    // Validates the date pattern before it is stored
                    try {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    } catch (e: IllegalArgumentException) {
                        throw IllegalArgumentException("The date pattern 'yyyy-MM-dd HH:mm:ss' is not valid", e)
                    }
                    // Gson uses this pattern for Date fields in both directions, with HH as a 0 to
                    // 23 hour.
                    gsonBuilder.setDateFormat("yyyy-MM-dd HH:mm:ss")
                    val gson = gsonBuilder.create()
                    val converter = GsonConverterFactory.create(gson)
                    retrofitBuilder.addConverterFactory(converter)
                    retrofitBuilder.build()
                }

                7 -> {
                    val user = holder.userProvider.get() as User
                    val logging = HttpLoggingInterceptor()
                    // Tests the FLAG_DEBUGGABLE bit of the app's flags, so request and response
                    // bodies are logged only in debuggable builds and nothing is logged otherwise.
                    val debuggable = (ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context)
                        .applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    logging.level = if (debuggable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
                    val clientBuilder = OkHttpClient.Builder()
                    // OkHttp runs application interceptors in the order added, so the logger added
                    // after this one sees each request as ApiInterceptor left it.
                    clientBuilder.addInterceptor(ApiInterceptor(0))
                    val unit = TimeUnit.SECONDS
                    // Gives up on connecting after 5 seconds, but allows up to 240 seconds (4
                    // minutes) of silence while reading or writing.
                    clientBuilder.connectTimeout(5L, unit)
                    clientBuilder.readTimeout(240L, unit)
                    clientBuilder.writeTimeout(240L, unit)
                    clientBuilder.addInterceptor(logging)
                    clientBuilder.build()
                }

                8 -> LocalDataSource(holder.localStorageProvider.get() as LocalStorage)

                9 -> {
                    // A null context stops here with the NullPointerException below instead of
                    // reaching LocalStorage.
                    val appContext = ApplicationContextModule_ProvideContextFactory.provideContext(holder.context)
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    // LocalStorage gets the application context and a StorageCodec built with
                    // default CodecOptions.
                    LocalStorage(appContext, StorageCodec(CodecOptions()))
                }

                10 -> AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()

                11 -> Repository2(
                    holder.preferencesProvider.get() as PreferenceStore,
                    holder.apiServiceProvider.get() as ApiService
                )

                12 -> {
                    val user = holder.userProvider.get() as User
                    val options = PusherOptions()
                    options.setHost("ws.pusherapp.com")
                    options.setProxy(Proxy.NO_PROXY)
                    // The client retries a dropped socket up to 6 times, with waits between tries
                    // capped at 30 seconds.
                    options.setMaxReconnectionAttempts(6)
                    options.setMaxReconnectGapInSeconds(30)
                    options.setHost("socket.appserver.example")
                    val headers = HashMap<String, String>()
                    // The token is read once, when this Pusher is built, so a later token change
                    // does not reach this instance's channel authorization requests.
                    headers["Authorization"] = "Bearer " + user.token
                    headers["Content-Type"] = "application/x-www-form-urlencoded"
                    headers["Accept"] = "application/json"
                    // Pusher calls this endpoint with the headers above to authorize private and
                    // presence channel subscriptions.
                    val authorizer = HttpChannelAuthorizer("https://app.example/api/broadcasting/auth")
                    authorizer.setHeaders(headers)
                    options.setChannelAuthorizer(authorizer)
                    // The app key comes from the pusher_key string resource.
                    Pusher(
                        ApplicationContextModule_ProvideContextFactory.provideContext(holder.context)
                            .getString(R.string.pusher_key),
                        options
                    )
                }

                13 -> Repository(
                    holder.preferencesProvider.get() as PreferenceStore,
                    holder.apiServiceProvider.get() as ApiService
                )

                14 -> ChannelRepository(
                    holder.preferencesProvider.get() as PreferenceStore,
                    holder.apiServiceProvider.get() as ApiService
                )

                else -> throw AssertionError(id)
            }

            else -> {
                // Ids 0 to 10 each build one view model from the application plus objects from the
                // holder's providers; the declared type makes every branch a BaseViewModel, and
                // any other id throws AssertionError.
                val viewModel: BaseViewModel = when (id) {
                    0 -> AccountViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository,
                        holder.preferencesProvider.get() as PreferenceStore,
                        holder.userProvider.get() as User
                    )

                    // Asking for this view model also fetches a Pusher through pusherProvider.
                    1 -> ChatViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.chatRepositoryProvider.get() as Repository2,
                        holder.pusherProvider.get() as Pusher,
                        holder.userProvider.get() as User
                    )

                    // Takes both the chat and the profile repositories.
                    2 -> InquiryViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.chatRepositoryProvider.get() as Repository2,
                        holder.profileRepositoryProvider.get() as Repository,
                        holder.userProvider.get() as User
                    )

                    // The only view model fed by feedRepositoryProvider; the others take the
                    // profile, chat or story repository providers.
                    3 -> MediaViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.feedRepositoryProvider.get() as Repository
                    )

                    4 -> SelectionViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.storyRepositoryProvider.get() as ChannelRepository,
                        holder.profileRepositoryProvider.get() as Repository
                    )

                    5 -> NotificationViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository,
                        holder.userProvider.get() as User
                    )

                    6 -> ShopViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository
                    )

                    7 -> ProfileViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository,
                        holder.preferencesProvider.get() as PreferenceStore,
                        holder.userProvider.get() as User
                    )

                    8 -> StoryViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.storyRepositoryProvider.get() as ChannelRepository
                    )

                    9 -> ProductViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository
                    )

                    10 -> SignupViewModel(
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(holder.context),
                        holder.profileRepositoryProvider.get() as Repository
                    )

                    else -> throw AssertionError(id)
                }
                // Widened to Any to fit Provider<Any>.
                viewModel
            }
        }
    }
}
