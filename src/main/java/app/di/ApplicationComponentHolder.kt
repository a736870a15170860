package app.di

import dagger.hilt.android.flags.FragmentGetContextFix
import app.network2.ApiService
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint
import dagger.hilt.android.internal.managers.ServiceComponentManager
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import dagger.internal.Provider
import di.ApplicationComponent
import ir.soldevia.hami.utility.CustomWorkManagerInitializer

/**
 * The application's singleton component. Each binding is made once, on its first `get()`, by the
 * [ServiceProvider] with the binding's id, and the same object is returned from then on. Screens
 * get their own components from it ([ComponentFactories], then [AppModule]).
 */
class ApplicationComponentHolder(val context: ApplicationContextModule) :
    ApplicationComponent,
    GeneratedComponent,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    CustomWorkManagerInitializer.ComponentKey,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint {

    /** No module turns Hilt's fragment getContext fix off: the multibound flag set is empty. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * Each id selects what ServiceProvider builds, so changing an id here gives the field a
     * different object.
     */
    @JvmField val notificationManagerProvider: Provider<Any> = singleton(0)
    @JvmField val preferencesProvider: Provider<Any> = singleton(1)
    /**
     * user and pref cast these providers unchecked; a wrong type fails only where the value is
     * used.
     */
    @JvmField val userProvider: Provider<Any> = singleton(2)
    @JvmField val firebaseTokenWorkerProvider: Provider<Any> = singleton(3)
    @JvmField val profileRepositoryProvider: Provider<Any> = singleton(4)
    /**
     * apiService() casts this provider's object, so it must build an ApiService or the cast
     * throws.
     */
    @JvmField val apiServiceProvider: Provider<Any> = singleton(5)
    @JvmField val retrofitProvider: Provider<Any> = singleton(6)
    @JvmField val okHttpClientProvider: Provider<Any> = singleton(7)
    @JvmField val localDataSourceProvider: Provider<Any> = singleton(8)
    @JvmField val localStorageProvider: Provider<Any> = singleton(9)
    @JvmField val audioAttributesProvider: Provider<Any> = singleton(10)
    @JvmField val chatRepositoryProvider: Provider<Any> = singleton(11)
    @JvmField val pusherProvider: Provider<Any> = singleton(12)
    @JvmField val feedRepositoryProvider: Provider<Any> = singleton(13)
    @JvmField val storyRepositoryProvider: Provider<Any> = singleton(14)

    /** The signed-in user ([userProvider]), typed. */
    @Suppress("UNCHECKED_CAST")
    val user: Provider<ir.soldevia.hami.model.User>
        get() = userProvider as Provider<ir.soldevia.hami.model.User>

    /** The app's preference store ([preferencesProvider]), typed. */
    @Suppress("UNCHECKED_CAST")
    val pref: Provider<app.misc.PreferenceStore>
        get() = preferencesProvider as Provider<app.misc.PreferenceStore>

    /** The app's backend API. */
    fun apiService(): ApiService = apiServiceProvider.get() as ApiService

    /**
     * A new builder on each call, so each screen gets its own retained component.
     */
    override fun retainedComponentBuilder(): ActivityRetainedComponentBuilder = ComponentFactories.Builder(this)

    /** Makes the components of the app's services (Hilt's ServiceComponentManager asks for it). */
    override fun serviceComponentBuilder(): ServiceComponentBuilder = ServiceComponentImpl.Builder(this)

    /**
     * DoubleCheck builds at most once, even when first calls run at the same time, then returns
     * the cached object. The last argument, 0, picks the singleton kind; view models use kind 1.
     */
    private fun singleton(id: Int): Provider<Any> = DoubleCheck.provider(ServiceProvider(this, id, 0))
}
