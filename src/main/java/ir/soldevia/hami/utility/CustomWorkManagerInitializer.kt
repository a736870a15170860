package ir.soldevia.hami.utility

import dagger.hilt.android.EntryPointAccessors
import androidx.startup.Initializer
import app.di.EntryMaps
import app.di.EntryChecks
import android.content.Context
import app.di.ApplicationComponentHolder
import androidx.work.WorkManager
import androidx.work.Configuration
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
            EntryPointAccessors.fromApplication(
                appContext,
                ComponentKey::class.java
            ) as ApplicationComponentHolder

        // Map the worker class name to its provider for the worker factory.
        val firebaseTokenWorkerProvider = componentHolder.firebaseTokenWorkerProvider
        // The key must match the worker's fully qualified class name exactly; both calls below use
        // the same name and provider pair.
        EntryChecks.checkEntryNotNull("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider)
        val workerProviders = EntryMaps.ofAlternating(
            1,
            arrayOf<Any?>("ir.soldevia.hami.service.FirebaseTokenWorker", firebaseTokenWorkerProvider)
        )

        val configBuilder = Configuration.Builder()
        configBuilder.setWorkerFactory(WorkerProvidersFactory(workerProviders))

        // Initialize WorkManager with our custom configuration.
        WorkManager.initialize(context, configBuilder.build())

        // Return the shared instance.
        return WorkManager.getInstance(context)
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = ArrayList()

    /**
     * Entry point interface used to access the generated component holder.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface ComponentKey
}
