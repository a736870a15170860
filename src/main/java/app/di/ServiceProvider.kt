package app.di

import Cd.S_2
import Wa.BaseViewModel
import Wa.C0_2
import Wa.E0_2
import Wa.E_2
import Wa.K_2
import Wa.Z0_2
import Wa.f_2
import Wa.v0_2
import Wa.z_2
import Zc.w_2
import android.app.NotificationManager
import api.ApiService
import data.LocalDataSource
import ir.soldevia.hami.model.User
import m6.c_2
import network.AuthInterceptor
import realtime.ChannelAuthorizer
import repository.ChatRepository
import repository.FeedRepository
import repository.ProfileRepository
import repository.StoryRepository
import serialization.CodecOptions
import serialization.StorageCodec
import storage.LocalStorage
import util.AppPreferences
import java.net.Proxy
import java.text.SimpleDateFormat
import java.util.concurrent.TimeUnit
import z5.u_2

class ServiceProvider(
    val holder: ApplicationComponentHolder,
    val id: Int,
    val kind: Int,
) : c_2 {

    override fun get(): Any {
        // kind 0: singleton bindings, otherwise view models
        return when (kind) {
            0 -> when (id) {
                // Binding ids 0 to 14 build singletons and any other id throws AssertionError; the
                // same ids under a nonzero kind build view models instead.
                0 -> k6.a_2.a(holder.context).getSystemService("notification") as NotificationManager

                1 -> AppPreferences(k6.a_2.a(holder.context))

                // The token is read once when this User is built, so a token saved later never
                // reaches this instance.
                2 -> {
                    val prefs = holder.preferencesProvider.get() as AppPreferences
                    val user = User()
                    user.token = AppPreferences.readString(prefs, AppPreferences.TOKEN_KEY)
                    user
                }

                3 -> DelegatingFactory(this)

                4 -> ProfileRepository(
                    holder.preferencesProvider.get() as AppPreferences,
                    holder.apiServiceProvider.get() as ApiService
                )

                5 -> {
                    val retrofit = holder.retrofitProvider.get() as S_2
                    retrofit.b(ApiService::class.java)
                }

                // Requests resolve against this base URL, and the Gson converter registered below
                // parses and writes dates in the "yyyy-MM-dd HH:mm:ss" pattern.
                6 -> {
                    val okHttp = holder.okHttpClientProvider.get() as Zc.x_2
                    val retrofitBuilder = u_2(1)
                    retrofitBuilder.p = okHttp
                    retrofitBuilder.q("https://appserver.example/api/")
                    val gsonBuilder = com.google.gson.k_2()
                    // Validates the date pattern before it is stored
                    try {
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    } catch (e: IllegalArgumentException) {
                        throw IllegalArgumentException("The date pattern 'yyyy-MM-dd HH:mm:ss' is not valid", e)
                    }
                    gsonBuilder.h = "yyyy-MM-dd HH:mm:ss"
                    val gson = gsonBuilder.a()
                    val converter = Dd.a_2(0, gson)
                    (retrofitBuilder.r_2 as ArrayList<Any?>).add(converter)
                    retrofitBuilder.r()
                }

                // The auth interceptor is added before logging, so it runs first on each request.
                // The connect timeout is 5 seconds and the other two are 240 seconds each.
                7 -> {
                    val user = holder.userProvider.get() as User
                    val logging = md.b_2()
                    logging.b = 4
                    val clientBuilder = w_2()
                    clientBuilder.c.add(AuthInterceptor(user))
                    val unit = TimeUnit.SECONDS
                    clientBuilder.v = ad.b_2.b(5L, unit)
                    clientBuilder.w = ad.b_2.b(240L, unit)
                    clientBuilder.x = ad.b_2.b(240L, unit)
                    clientBuilder.c.add(logging)
                    Zc.x_2(clientBuilder)
                }

                8 -> LocalDataSource(holder.localStorageProvider.get() as LocalStorage)

                9 -> {
                    // Throws when the context holder has no application context, instead of
                    // returning null.
                    val appContext = holder.context.p
                        ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
                    LocalStorage(appContext, StorageCodec(CodecOptions()))
                }

                10 -> t0.c_2(3)

                11 -> ChatRepository(
                    holder.preferencesProvider.get() as AppPreferences,
                    holder.apiServiceProvider.get() as ApiService
                )

                // The second assignment to options.a replaces the first, so the later host is the
                // one stored.
                12 -> {
                    val user = holder.userProvider.get() as User
                    val options = P5.d_2()
                    options.a = "ws.pusherapp.com"
                    options.c = Proxy.NO_PROXY
                    options.d = 6
                    options.e = 30
                    options.a = "socket.appserver.example"
                    val headers = HashMap<String, String>()
                    // The Authorization header copies the token at build time, so a token changed
                    // later is not sent.
                    headers["Authorization"] = "Bearer " + user.token
                    headers["Content-Type"] = "application/x-www-form-urlencoded"
                    headers["Accept"] = "application/json"
                    val authorizer = ChannelAuthorizer(4)
                    authorizer.headers = headers
                    options.b = authorizer
                    P5.c_2(options)
                }

                13 -> FeedRepository(
                    holder.preferencesProvider.get() as AppPreferences,
                    holder.apiServiceProvider.get() as ApiService
                )

                14 -> StoryRepository(
                    holder.preferencesProvider.get() as AppPreferences,
                    holder.apiServiceProvider.get() as ApiService
                )

                else -> throw AssertionError(id)
            }

            else -> {
                // Each view model gets its own fresh instance, while every repository, preference
                // and user dependency comes from the shared holder providers.
                val viewModel: BaseViewModel = when (id) {
                    0 -> f_2(
                        k6.a_2.a(holder.context),
                        holder.profileRepositoryProvider.get() as ProfileRepository,
                        holder.preferencesProvider.get() as AppPreferences,
                        holder.userProvider.get() as User
                    )

                    1 -> z_2(
                        k6.a_2.a(holder.context),
                        holder.chatRepositoryProvider.get() as ChatRepository,
                        holder.pusherProvider.get() as P5.c_2,
                        holder.userProvider.get() as User
                    )

                    2 -> E_2(
                        k6.a_2.a(holder.context),
                        holder.chatRepositoryProvider.get() as ChatRepository,
                        holder.profileRepositoryProvider.get() as ProfileRepository,
                        holder.userProvider.get() as User
                    )

                    3 -> K_2(
                        k6.a_2.a(holder.context),
                        holder.feedRepositoryProvider.get() as FeedRepository
                    )

                    4 -> v0_2(
                        k6.a_2.a(holder.context),
                        holder.storyRepositoryProvider.get() as StoryRepository,
                        holder.profileRepositoryProvider.get() as ProfileRepository
                    )

                    5 -> C0_2(
                        k6.a_2.a(holder.context),
                        holder.storyRepositoryProvider.get() as StoryRepository,
                        holder.preferencesProvider.get() as AppPreferences,
                        holder.userProvider.get() as User
                    )

                    6 -> E0_2(
                        k6.a_2.a(holder.context),
                        holder.storyRepositoryProvider.get() as StoryRepository
                    )

                    7 -> Z0_2(
                        k6.a_2.a(holder.context),
                        holder.profileRepositoryProvider.get() as ProfileRepository,
                        holder.preferencesProvider.get() as AppPreferences,
                        holder.userProvider.get() as User
                    )

                    else -> throw AssertionError(id)
                }
                viewModel
            }
        }
    }
}
