package ir.soldevia.hami.utility

import dagger.hilt.android.EntryPointAccessors
import androidx.startup.Initializer
import app.di.EntryMaps
import app.di.EntryChecks
import android.content.Context
import app.di.ApplicationComponentHolder
import androidx.work.WorkManager
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import app.di.WorkerProvidersFactory

/**
 * [Initializer] implementation that initializes WorkManager with a worker factory
 * able to create the injected FirebaseTokenWorker.
 */
class CustomWorkManagerInitializer : Initializer<Any> {

    /**
     * Use the application context so the component lookup is not tied to a short-lived caller
     * context.
     */
    override fun create(context: Context): Any {
        val appContext = context.applicationContext

        // The cast throws ClassCastException if the entry point object is not an
        // ApplicationComponentHolder.
        val componentHolder =
            EntryPointAccessors.u(
                appContext,
                ComponentKey::class.java
            ) as ApplicationComponentHolder

        // Map the worker class name to its provider for the worker factory.
        val firebaseTokenWorkerProvider = componentHolder.firebaseTokenWorkerProvider
        // The key must match the worker's fully qualified class name exactly; both calls below use
        // the same name and provider pair.
        EntryChecks.b("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider)
        val workerProviders = EntryMaps.b(
            1,
            arrayOf<Any?>("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider),
            null
        )

        val configBuilder = Q.h_2(15)
        configBuilder.p = WorkerProvidersFactory(workerProviders)

        // Initialize WorkManager with our custom configuration.
        WorkManager.K(context, b2.a_2(configBuilder))

        // Return the shared instance.
        return WorkManager.J(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

    /**
     * Entry point interface used to access the generated component holder.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ComponentKey
}
